// Stand-in for the maker's base library (com.prisatro.basefoundation): runtime permission check and request.
package com.prisatro.basefoundation.tools;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    private final Activity activity;
    private final int requestCode;

    public PermissionsUtil(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    // 全部已授权返回 true；否则申请未授权的权限（结果回到 onRequestPermissionsResult），返回 false
    public boolean getPermission(String[] permissions) {
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        if (deniedList.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, deniedList.toArray(new String[0]), requestCode);
        return false;
    }
}
