// Stand-in for the maker's base library (com.prisatro.basefoundation): checks location service and permission.
package com.prisatro.basefoundation.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class LocationPermission {

    public static final int REQUEST_CODE_LOCATION = 1314;

    // 定位服务已开启且有定位权限时返回 true；否则提示或申请权限（请求码 1314），返回 false
    public static boolean judgeIsOpenLocation(Activity activity, LocationManager locationManager) {
        boolean providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!providerEnabled) {
            Toast.makeText(activity.getApplicationContext(), "请开启定位服务", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
            return false;
        }
        return true;
    }
}
