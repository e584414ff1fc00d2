/*
 * Wraps the application's shared LocationService to get high-accuracy position fixes and hand them
 * to a caller-supplied listener as text. A caller sets the BaiduMapManagerListener, then calls
 * getBaiduMapLocationInformation, which configures the service, registers the inner mListener and
 * starts it. Each fix the SDK delivers goes through onReceiveLocation, which formats the
 * coordinates and calls back success or failure. stopBaiduMapLocation stops the service and
 * detaches mListener. The service is read from the application context cast to BaseApplication, so
 * the constructor's Context must belong to an application of that class.
 */
package com.belvotra.dishtreasure.pages.applycenter.model;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.belvotra.dishtreasure.BaseApplication;
import com.belvotra.dishtreasure.service.LocationService;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.text.DecimalFormat;

/**
 * 百度地图管理
 */
public class CJ_BaiduMapManager {

    private Context mContext;
    /**
     * Null until getBaiduMapLocationInformation runs, and stopBaiduMapLocation checks it, so
     * stopping before starting does nothing.
     */
    private LocationService locService;
    private BaiduMapManagerListener managerListener;
    /**
     * 初始化
     * @param context
     */
    public CJ_BaiduMapManager(Context context){
        this.mContext = context;
    }

    /**
     * 定位监听器
     */
    BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null location, or one whose type code equals 167, goes to the failure callback
            // below; every other type continues.
            if (location != null && location.getLocType() != 167) {
                // Six fixed decimals, so a longitude of 116.4 becomes 116.400000 and 39.9151234
                // becomes 39.915123.
                DecimalFormat decimalFormat = new DecimalFormat(
                        "0.000000");

                String longitudeStr = decimalFormat.format(location
                        .getLongitude());
                if (GeneralUtils.isNullOrZeroLenght(longitudeStr))
                    longitudeStr = "0.00";
                String latitudeStr = decimalFormat.format(location
                        .getLatitude());
                if (GeneralUtils.isNullOrZeroLenght(latitudeStr))
                    latitudeStr = "0.00";
                location.getRadius();// 获取定位精度
                String addr = location.getAddrStr(); // 获取详细地址信息

                // Success needs a non-empty address; a fix with coordinates but no address text is
                // still reported as failure, with the same message as the else branch.
                if (GeneralUtils.isNullOrZeroLenght(addr)) {
                    managerListener.failureBaiduMapAction("请检查网络，未获取到定位！");
                } else {
                    managerListener.successBaiduMapAction(latitudeStr, longitudeStr, addr);
                }

            } else {
                managerListener.failureBaiduMapAction("请检查网络，未获取到定位！");
            }
        }
    };

    public void setManagerListener(BaiduMapManagerListener aListener){
        this.managerListener = aListener;
    }

    /**
     * 开始定位
     */
    public void getBaiduMapLocationInformation(){
        locService = ((BaseApplication) mContext.getApplicationContext()).locationService;
        LocationClientOption mOption = locService.getDefaultLocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        mOption.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
        locService.setLocationOption(mOption);
        locService.registerListener(mListener);
        locService.start();
    }

    /**
     * 停止百度地图定位
     */
    public void stopBaiduMapLocation(){
        if (locService != null) {
            if (locService.isStart())
                locService.stop();
            if (locService.registerListener(mListener)) {
                locService.unregisterListener(mListener);
            }
        }
    }


    public interface BaiduMapManagerListener {

        /**
         * 成功定位
         * @param latitude
         * @param longitude
         * @param address
         */
        void successBaiduMapAction(String latitude,String longitude,String address);

        /**
         * 失败定位
         * @param message
         */
        void failureBaiduMapAction(String message);
    }
}
