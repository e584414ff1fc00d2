// Stand-in for the maker's base library (com.prisatro.basefoundation): bottom action sheet; row i reports 1000 + i.
package com.prisatro.basefoundation.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisatro.basefoundation.utility.ButtonClickListener;

public class ActionSheetDialog {

    private final Dialog mDialog;

    public ActionSheetDialog(Context context, String[] items, final ButtonClickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            final int tag = 1000 + i;
            TextView row = newRow(context, items[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.buttonSelectClick(tag);
                    mDialog.dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
            params.bottomMargin = 1;
            sheet.addView(row, params);
        }

        // 取消只关闭，不回调
        TextView cancelRow = newRow(context, "取消");
        cancelRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        cancelParams.topMargin = (int) (8 * density);
        sheet.addView(cancelRow, cancelParams);

        mDialog.setContentView(sheet);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xFFE5E5EA));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView newRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(17);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(0xFFFFFFFF);
        return row;
    }

    public void showActionSheetDialog() {
        mDialog.show();
    }
}
