// Stand-in for the maker's base library (com.prisatro.basefoundation): centred alert; button i reports 2000 + i.
package com.prisatro.basefoundation.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisatro.basefoundation.utility.ButtonClickListener;

public class AlertViewDialog {

    private final Dialog mDialog;

    public AlertViewDialog(Context context, String title, String message, String[] buttons, final ButtonClickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, 0);
        // 标题为空时隐藏
        if (title == null || title.length() == 0) {
            titleView.setVisibility(View.GONE);
        }
        box.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(15);
        messageView.setTextColor(0xFF333333);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(padding, padding, padding, padding);
        box.addView(messageView);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setBackgroundColor(0xFFDDDDDD);
        for (int i = 0; i < buttons.length; i++) {
            final int tag = 2000 + i;
            TextView button = new TextView(context);
            button.setText(buttons[i]);
            button.setTextSize(16);
            button.setTextColor(0xFF007AFF);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(0xFFFFFFFF);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.buttonSelectClick(tag);
                    mDialog.dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (46 * density), 1);
            params.topMargin = 1;
            params.leftMargin = i > 0 ? 1 : 0;
            buttonRow.addView(button, params);
        }
        box.addView(buttonRow);

        mDialog.setContentView(box);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setGravity(Gravity.CENTER);
        window.setLayout((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showAlertViewDialog() {
        mDialog.show();
    }
}
