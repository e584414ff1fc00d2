/*
 * Wraps one Baidu LocationClient that is created in the constructor with the default options
 * already applied. Callers register listeners, then call start and stop. setLocationOption stops a
 * running client, so a new option takes effect only after the next start. start and stop check
 * isStarted first, so repeated calls do nothing extra.
 */
package com.belvotra.dishtreasure.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务(全局唯一的百度定位客户端)
 */
public class LocationService {

    private LocationClient client;
    /**
     * Built lazily and cached, so every call to getDefaultLocationClientOption returns the same
     * object, and changes to it affect later users.
     */
    private LocationClientOption mOption;

    public LocationService(Context locationContext) {
        client = new LocationClient(locationContext);
        // Options are set before any start, so the first location request already uses high
        // accuracy, bd09ll coordinates and addresses.
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * 注册定位监听
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            // Null is rejected and reported as false instead of being passed to the client.
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置定位参数(定位中则先停止，下次start时生效)
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // Stopping first means the new option is not applied to a running session; the caller must
        // call start again for it to take effect.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
        return true;
    }

    /**
     * 默认定位参数: 高精度、bd09ll坐标、需要地址
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Creates the option only on the first call; later calls return the cached instance
        // unchanged.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }

    public void start() {
        // Guarded so a second start on a running client is ignored.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        // Guarded so stop on an idle client is ignored.
        if (client.isStarted()) {
            client.stop();
        }
    }

    public boolean isStart() {
        return client.isStarted();
    }
}
