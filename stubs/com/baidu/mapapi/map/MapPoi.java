// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a point of interest (only named in a listener
// the app declares but never registers).
package com.baidu.mapapi.map;

public class MapPoi {
}
