// Stand-in for the Baidu location SDK (com.baidu.location): one fix per start, read from Android's
// LocationManager (last known GPS or network location) and delivered on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context mContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                locate();
            }
        });
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void locate() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the last known GPS and network fixes are read and no fresh fix is requested, so a
        // device with neither gets locType 167, whereas the SDK actively locates.
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // 取较新的一个
        Location location = gps;
        if (location == null || (network != null && network.getTime() > location.getTime())) {
            location = network;
        }

        final BDLocation bdLocation = new BDLocation();
        if (location == null) {
            bdLocation.locType = 167;
            deliver(bdLocation);
            return;
        }
        bdLocation.locType = location == gps ? 61 : 161;
        // Latitude and longitude are passed on as Android's WGS84 values and the coorType of the
        // option is not applied, unlike the SDK, which converts them to the requested system such
        // as bd09ll.
        bdLocation.latitude = location.getLatitude();
        bdLocation.longitude = location.getLongitude();
        bdLocation.radius = location.getAccuracy();
        if (!option.isNeedAddress) {
            deliver(bdLocation);
            return;
        }
        // 地址: 有系统地理编码时用它，否则用坐标文字
        bdLocation.addrStr = bdLocation.latitude + "," + bdLocation.longitude;
        if (!Geocoder.isPresent()) {
            deliver(bdLocation);
            return;
        }
        new Geocoder(mContext).getFromLocation(bdLocation.latitude, bdLocation.longitude, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                if (!addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                    bdLocation.addrStr = addresses.get(0).getAddressLine(0);
                }
                postDeliver(bdLocation);
            }

            @Override
            public void onError(String errorMessage) {
                postDeliver(bdLocation);
            }
        });
    }

    private void postDeliver(final BDLocation bdLocation) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(bdLocation);
            }
        });
    }

    private void deliver(BDLocation bdLocation) {
        if (!started) {
            return;
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
