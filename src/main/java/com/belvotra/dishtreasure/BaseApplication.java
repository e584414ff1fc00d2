/*
 * Starts the location client and the map SDK only after the privacy policy has been accepted:
 * onCreate reads the stored flag and calls _initWithConfigApplication only when the flag equals
 * "PrivatePolicy". Otherwise that initializer must be called later. Its null check makes repeated
 * calls harmless.
 */
package com.belvotra.dishtreasure;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.belvotra.dishtreasure.service.LocationService;
import com.belvotra.dishtreasure.utility.constant.DishConstant;
import com.prisatro.basefoundation.tools.SPUtils;

/**
 * 应用入口
 */
public class BaseApplication extends Application {

    /**
     * Stays null until _initWithConfigApplication runs, so any caller must null-check it before
     * the policy is accepted.
     */
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();

        // 已同意隐私政策时直接初始化，未同意时由加载页在同意后调用
        if (String.valueOf(SPUtils.getValue(getApplicationContext(), DishConstant.PrivatePolicy, "")).equals("PrivatePolicy")) {
            _initWithConfigApplication();
        }
    }

    /**
     * 初始化定位服务和百度地图SDK(同意隐私政策后)
     */
    public void _initWithConfigApplication() {
        // Makes the initializer idempotent, so a second call does not build another LocationClient
        // or initialize the SDK again.
        if (locationService != null) {
            return;
        }
        locationService = new LocationService(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
    }
}
