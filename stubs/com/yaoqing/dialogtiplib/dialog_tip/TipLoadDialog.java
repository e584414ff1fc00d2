// Stand-in for the dialogtiplib third-party library (com.yaoqing.dialogtiplib): loading/success/error tip dialog.
package com.yaoqing.dialogtiplib.dialog_tip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TipLoadDialog {

    public static final int ICON_TYPE_LOADING = 1;
    public static final int ICON_TYPE_SUCCESS = 2;
    public static final int ICON_TYPE_FAIL = 3;

    // 成功/失败提示自动消失的时间（毫秒）
    private static final long TIP_DURATION = 1500;

    private final Context context;
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView iconTextView;
    private final TextView msgTextView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int iconType = ICON_TYPE_LOADING;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isActivityGone()) {
                dismiss();
            }
        }
    };

    public TipLoadDialog(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setPadding(padding, padding, padding, padding);
        contentLayout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        contentLayout.setBackground(background);

        progressBar = new ProgressBar(context);
        contentLayout.addView(progressBar);

        iconTextView = new TextView(context);
        iconTextView.setTextColor(Color.WHITE);
        iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        iconTextView.setGravity(Gravity.CENTER);
        contentLayout.addView(iconTextView);

        msgTextView = new TextView(context);
        msgTextView.setTextColor(Color.WHITE);
        msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        msgTextView.setGravity(Gravity.CENTER);
        msgTextView.setPadding(0, (int) (10 * density), 0, 0);
        contentLayout.addView(msgTextView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public TipLoadDialog setMsgAndType(String msg, int type) {
        iconType = type;
        msgTextView.setText(msg);
        progressBar.setVisibility(type == ICON_TYPE_LOADING ? View.VISIBLE : View.GONE);
        iconTextView.setVisibility(type == ICON_TYPE_LOADING ? View.GONE : View.VISIBLE);
        iconTextView.setText(type == ICON_TYPE_SUCCESS ? "✓" : "✕");
        return this;
    }

    // 加载提示一直显示到被替换或关闭；成功/失败提示延时后自动关闭
    public void show() {
        handler.removeCallbacks(dismissRunnable);
        if (isActivityGone()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (iconType != ICON_TYPE_LOADING) {
            handler.postDelayed(dismissRunnable, TIP_DURATION);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private boolean isActivityGone() {
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
