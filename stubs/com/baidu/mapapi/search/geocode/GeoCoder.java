// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): hands the lookups on to
// android.location.Geocoder (context from SDKInitializer); without it the result is an error.
// Results arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        Geocoder geocoder = systemGeocoder();
        if (geocoder == null) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            deliver(result, null);
            return true;
        }
        geocoder.getFromLocationName(option.city + option.address, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                if (addresses.isEmpty() || !addresses.get(0).hasLatitude()) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                } else {
                    // The coordinates come straight from the platform geocoder in WGS84, not in
                    // the bd09ll system that the SDK returns.
                    result.location = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
                }
                deliver(result, null);
            }

            @Override
            public void onError(String errorMessage) {
                result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                deliver(result, null);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        Geocoder geocoder = systemGeocoder();
        if (geocoder == null) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            deliver(null, result);
            return true;
        }
        // The newVersion and radius of the option are ignored here; the SDK uses them to decide
        // what the reverse result holds, such as nearby points of interest.
        geocoder.getFromLocation(option.location.latitude, option.location.longitude, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                if (addresses.isEmpty() || addresses.get(0).getMaxAddressLineIndex() < 0) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                } else {
                    result.address = addresses.get(0).getAddressLine(0);
                }
                deliver(null, result);
            }

            @Override
            public void onError(String errorMessage) {
                result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                deliver(null, result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private Geocoder systemGeocoder() {
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) {
            return null;
        }
        return new Geocoder(context);
    }

    private void deliver(final GeoCodeResult geoCodeResult, final ReverseGeoCodeResult reverseResult) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (geoCodeResult != null) {
                    listener.onGetGeoCodeResult(geoCodeResult);
                } else {
                    listener.onGetReverseGeoCodeResult(reverseResult);
                }
            }
        });
    }
}
