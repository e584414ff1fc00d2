// Stand-in for the Baidu location SDK (com.baidu.location): settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {

    // 高精度: GPS 与网络定位都用
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    // 坐标原样返回，只记下所要的坐标系
    String coorType = "bd09ll";
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
