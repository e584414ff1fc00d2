// Stand-in for the maker's base library (com.prisatro.basefoundation): one-second tick on the main thread.
package com.prisatro.basefoundation.utility;

import android.os.Handler;
import android.os.Looper;

public class CustomTimer {

    private static final long TICK_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CustomTimerListener listener;
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 先排下一次，回调里可调用 removeRunnableCallBack 停止
            handler.postDelayed(this, TICK_MILLIS);
            listener.startCustomTimerAction();
        }
    };

    // 创建即开始计时
    public CustomTimer(CustomTimerListener listener) {
        this.listener = listener;
        handler.postDelayed(runnable, TICK_MILLIS);
    }

    public void removeRunnableCallBack() {
        handler.removeCallbacks(runnable);
    }

    public interface CustomTimerListener {
        void startCustomTimerAction();
    }
}
