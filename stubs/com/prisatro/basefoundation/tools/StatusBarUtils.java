// Stand-in for the maker's base library (com.prisatro.basefoundation): translucent status bar.
package com.prisatro.basefoundation.tools;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ScrollView;

public class StatusBarUtils {

    public static void setActivityTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void linearScrollviewTranslucent(Activity activity, ScrollView scrollView, View rootView) {
        setActivityTranslucent(activity);
    }

    public static void relativeScrollviewTranslucent(Activity activity, ScrollView scrollView, View rootView) {
        setActivityTranslucent(activity);
    }

    public static void linearGridViewTranslucent(Activity activity, GridView gridView, View rootView) {
        setActivityTranslucent(activity);
    }
}
