// Stand-in for the maker's picker library (com.prisatro.custompickerview): date picker dialog limited to a range.
package com.prisatro.custompickerview.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context mContext;
    private final Callback mCallback;
    private final long mBeginTime;
    private final long mEndTime;
    private boolean mCancelable = true;
    private boolean mCanShowPreciseTime;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = beginTimestamp;
        mEndTime = endTimestamp;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    // 所给文字按是否含时分来解析；对话框只选日期，时分沿用打开时的值
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    // 系统日期控件没有循环滚动设置
    public void setScrollLoop(boolean canLoop) {
    }

    // 系统日期控件没有滚动动画设置
    public void setCanShowAnim(boolean canShowAnim) {
    }

    // 打开时显示所给日期（解析不了时为现在），限制在可选范围内；只在确定时回调
    public void show(String dateStr) {
        long time = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        time = Math.max(mBeginTime, Math.min(mEndTime, time));
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                mCallback.onTimeSelected(calendar.getTimeInMillis());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(mBeginTime);
        dialog.getDatePicker().setMaxDate(mEndTime);
        dialog.setCancelable(mCancelable);
        dialog.show();
    }
}
