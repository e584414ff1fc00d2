// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a marker icon, decoded when first drawn.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    final int resourceId;
    Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
