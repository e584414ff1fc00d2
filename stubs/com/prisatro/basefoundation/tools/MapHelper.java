// Stand-in for the maker's base library (com.prisatro.basefoundation): great-circle distance of two "lat,lng" points.
package com.prisatro.basefoundation.tools;

public class MapHelper {

    private static final double EARTH_RADIUS = 6378137.0;

    // 参数为 "纬度,经度"，返回距离（米）
    public static double distance(Object start, Object end) {
        String[] startArr = start.toString().split(",");
        String[] endArr = end.toString().split(",");
        double lat1 = Math.toRadians(Double.parseDouble(startArr[0].trim()));
        double lng1 = Math.toRadians(Double.parseDouble(startArr[1].trim()));
        double lat2 = Math.toRadians(Double.parseDouble(endArr[0].trim()));
        double lng2 = Math.toRadians(Double.parseDouble(endArr[1].trim()));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
