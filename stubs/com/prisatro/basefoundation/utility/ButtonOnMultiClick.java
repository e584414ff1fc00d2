// Stand-in for the maker's base library (com.prisatro.basefoundation): click listener that drops repeated clicks.
package com.prisatro.basefoundation.utility;

import android.os.SystemClock;
import android.view.View;

public abstract class ButtonOnMultiClick implements View.OnClickListener {

    // 两次点击的最小间隔（毫秒）
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }
}
