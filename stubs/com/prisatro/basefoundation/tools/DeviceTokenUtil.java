// Stand-in for the maker's base library (com.prisatro.basefoundation): stable device id from the build fields.
package com.prisatro.basefoundation.tools;

import android.os.Build;

import java.util.UUID;

public class DeviceTokenUtil {

    public static String getUniquePsuedoDeviceID() {
        String devInfo = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(devInfo.getBytes()).toString();
    }
}
