// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): makes MapStatusUpdate objects.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus);
    }
}
