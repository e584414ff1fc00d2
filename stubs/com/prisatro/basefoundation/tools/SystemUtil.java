// Stand-in for the maker's base library (com.prisatro.basefoundation): device model, OS version and language.
package com.prisatro.basefoundation.tools;

import android.os.Build;

import java.util.Locale;

public class SystemUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
