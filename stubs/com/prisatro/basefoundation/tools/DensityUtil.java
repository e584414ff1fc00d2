// Stand-in for the maker's base library (com.prisatro.basefoundation): dp to px with the system density.
package com.prisatro.basefoundation.tools;

import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
