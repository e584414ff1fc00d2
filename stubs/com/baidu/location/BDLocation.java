// Stand-in for the Baidu location SDK (com.baidu.location): one fix as LocationClient reports it.
package com.baidu.location;

public class BDLocation {

    // 61 GPS定位, 161 网络定位, 167 定位失败
    int locType;
    double latitude;
    double longitude;
    float radius;
    String addrStr;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
