/*
 * Builds and shows a filter dialog pinned to the right edge of the screen, where the user picks
 * one approval-status option, one move-use-type option and an approval date. The result goes back
 * to the caller through a listener. showCarMoveChoiceDialog inflates the layout, clears the three
 * filter strings, and wires each option view to one of two selection methods. Each selection
 * method stores a code string and repaints its option group so that only the tapped view is
 * highlighted. The date row opens a date picker whose callback writes the formatted date into both
 * the filter string and the label. Reset and confirm each dismiss the dialog first and then call
 * the listener; confirm passes the three strings as they stand, with an empty string for any group
 * left untouched.
 */
package com.belvotra.dishtreasure.utility.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.custompickerview.datepicker.CustomDatePicker;
import com.prisatro.custompickerview.datepicker.DateFormatUtils;

/**
 * One instance can be shown repeatedly, but each display rebuilds the dialog and the view fields,
 * so no selection carries over between displays.
 */
public class CJ_CarMoveChoiceDialog {

    /**
     * Used to create the dialog, inflate the layout, resolve colors and build the date picker, so
     * it must be set before showCarMoveChoiceDialog runs.
     */
    private Context mContext;
    private Dialog mDialog;
    /**
     * Receives the reset and confirm events; it is called only from those two buttons, after the
     * dialog has been dismissed.
     */
    private CarMoveChoiceListener mListener;

    /**
     * '车辆异动筛选'界面相关
     */
    private String mApproveStatus, mMoveUseType, mApproveTime;

    /**
     * The six approval-status views form one exclusive group; allApproveStatusButton is the "all"
     * option, which maps to an empty status string.
     */
    private TextView allApproveStatusButton,approveStatus01Button,approveStatus02Button,approveStatus03Button,
            approveStatus04Button,approveStatus05Button;

    /**
     * The three move-use-type views form a second exclusive group with no "all" option, so within
     * one display the type can move between "1", "2" and "3" but cannot return to empty.
     */
    private TextView moveUseType01Button,moveUseType02Button,moveUseType03Button;

    /**
     * The tappable row that opens the picker; approveTimeTextView both shows the picked date and
     * supplies the picker's starting date.
     */
    private View approveTimeButton;
    private TextView approveTimeTextView;

    private Button resetChoiceButton,confirmChoiceButton;


    /**
     * Leaves mContext and mListener null; showCarMoveChoiceDialog and both buttons use these
     * fields, so only the two-argument constructor yields a usable dialog.
     */
    public CJ_CarMoveChoiceDialog() {

    }

    /**
     * Only stores references; no views exist until showCarMoveChoiceDialog is called.
     */
    public CJ_CarMoveChoiceDialog(Context context, CarMoveChoiceListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Each call creates a new Dialog and view tree and rebinds every view field, so the selection
     * methods always restyle the views of the dialog that is currently showing.
     */
    public void showCarMoveChoiceDialog() {
        mDialog = new Dialog(mContext, R.style.AlertViewDialogStyle);
        // Tapping outside closes the dialog without calling the listener, and the selections made
        // are discarded because the next display clears them.
        mDialog.setCanceledOnTouchOutside(true);

        /**
         * '车辆异动筛选'界面相关
         */
        mApproveStatus = "";
        // Empty strings stand for "no filter"; confirm sends them unchanged for any group the user
        // did not touch.
        mMoveUseType = "";
        mApproveTime = "";

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated with a null parent, so layout params on the root of dialog_carmovechoice are
        // not applied; the dialog window sizes the content when setContentView runs.
        View view = layoutInflater.inflate(R.layout.dialog_carmovechoice, null);

        // Index 0 is the "all" option: it clears mApproveStatus to an empty string instead of
        // storing a code.
        allApproveStatusButton = view.findViewById(R.id.button_carMoveChoice_approveStatusAll);
        allApproveStatusButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_selectApproveStatusButtonClick(0);
            }
        });

        // Indices 1 to 5 do not map to codes in rising order; for example index 2 stores "3002004"
        // while index 3 stores "3002002", so the mapping lives only in
        // carMove_selectApproveStatusButtonClick.
        approveStatus01Button = view.findViewById(R.id.button_carMoveChoice_approveStatus01);
        approveStatus01Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_selectApproveStatusButtonClick(1);
            }
        });

        approveStatus02Button = view.findViewById(R.id.button_carMoveChoice_approveStatus02);
        approveStatus02Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_selectApproveStatusButtonClick(2);
            }
        });

        approveStatus03Button = view.findViewById(R.id.button_carMoveChoice_approveStatus03);
        approveStatus03Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_selectApproveStatusButtonClick(3);
            }
        });

        approveStatus04Button = view.findViewById(R.id.button_carMoveChoice_approveStatus04);
        approveStatus04Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_selectApproveStatusButtonClick(4);
            }
        });

        approveStatus05Button = view.findViewById(R.id.button_carMoveChoice_approveStatus05);
        approveStatus05Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_selectApproveStatusButtonClick(5);
            }
        });

        // Move-use-type indices start at 0 and map to "1", "2" and "3" in
        // carMove_selectMoveUseTypeButtonClick.
        moveUseType01Button = view.findViewById(R.id.button_carMoveChoice_moveUseType01);
        moveUseType01Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_selectMoveUseTypeButtonClick(0);
            }
        });

        moveUseType02Button = view.findViewById(R.id.button_carMoveChoice_moveUseType02);
        moveUseType02Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_selectMoveUseTypeButtonClick(1);
            }
        });

        moveUseType03Button = view.findViewById(R.id.button_carMoveChoice_moveUseType03);
        moveUseType03Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_selectMoveUseTypeButtonClick(2);
            }
        });

        // The date row and its label are looked up separately because the picker callback writes
        // to the label, not to the tappable view.
        approveTimeButton = view.findViewById(R.id.button_carMoveChoice_approveTimeStart);
        approveTimeTextView = view.findViewById(R.id.textView_carMoveChoice_approveTimeStart);
        approveTimeButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carMove_selectStartApproveTimeButtonClick();
            }
        });

        resetChoiceButton = view.findViewById(R.id.button_carMoveChoice_reset);
        resetChoiceButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // The dialog closes before the listener runs, so the listener works with the
                // dialog already gone.
                mDialog.dismiss();

                // The filter strings are not cleared here; they are emptied the next time
                // showCarMoveChoiceDialog runs.
                mListener.resetCarMoveChoiceButtonClick();
            }
        });

        confirmChoiceButton = view.findViewById(R.id.button_carMoveChoice_confirm);
        confirmChoiceButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                mDialog.dismiss();

                // Passes the current field values, for example "3002005", "2" and a formatted
                // date, or "" for any group that was never chosen.
                mListener.confirmCarMoveChoiceButtonClick(mApproveStatus, mMoveUseType, mApproveTime);
            }
        });

        // Content is set before show(), and the window gravity is changed after show() on the
        // window the dialog has created.
        mDialog.setContentView(view);
        mDialog.show();

        Window window = mDialog.getWindow();
        // Right plus center-vertical gravity pins the dialog to the right edge, centered in
        // height.
        window.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
    }

    /**
     * Implemented by the caller; confirm hands over the three filter strings in the order status,
     * move-use type, approval time.
     */
    public interface CarMoveChoiceListener{
        void resetCarMoveChoiceButtonClick();
        void confirmCarMoveChoiceButtonClick(String approveStatus, String moveUseType, String approveTime);
    }

    /**
     * '车辆异动筛选'界面点击事件和时间控件显示相关
     */
    private void carMove_selectApproveStatusButtonClick(int index){
        // Each branch stores one code and restyles all six views: the chosen one gets the blue
        // border and blue text, the other five get the black border and gray text, so exactly one
        // view stays highlighted. For example, index 4 stores "3002005" and highlights
        // approveStatus04Button. An index outside 0 to 5 matches no branch and changes nothing.
        if(index == 0){
            mApproveStatus = "";
            allApproveStatusButton.setBackgroundResource(R.drawable.bg_blueborder_1);
            allApproveStatusButton.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));

            approveStatus01Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus02Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus03Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus04Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus05Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus05Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        }else if(index == 1){
            // The codes are sent as-is through confirmCarMoveChoiceButtonClick; this method is the
            // only place they are assigned.
            mApproveStatus = "3002001";
            approveStatus01Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            approveStatus01Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));

            allApproveStatusButton.setBackgroundResource(R.drawable.bg_blackborder);
            allApproveStatusButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus02Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus03Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus04Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus05Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus05Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        }else if(index == 2){
            mApproveStatus = "3002004";
            approveStatus02Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            approveStatus02Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));

            allApproveStatusButton.setBackgroundResource(R.drawable.bg_blackborder);
            allApproveStatusButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus01Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus03Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus04Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus05Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus05Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        }else if(index == 3){
            mApproveStatus = "3002002";
            approveStatus03Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            approveStatus03Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));

            allApproveStatusButton.setBackgroundResource(R.drawable.bg_blackborder);
            allApproveStatusButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus02Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus01Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus04Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus05Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus05Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        }else if(index == 4){
            mApproveStatus = "3002005";
            approveStatus04Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            approveStatus04Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));

            allApproveStatusButton.setBackgroundResource(R.drawable.bg_blackborder);
            allApproveStatusButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus02Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus03Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus01Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus05Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus05Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        }else if(index == 5){
            mApproveStatus = "3002003";
            approveStatus05Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            approveStatus05Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));

            allApproveStatusButton.setBackgroundResource(R.drawable.bg_blackborder);
            allApproveStatusButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus02Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus03Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus04Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            approveStatus01Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        }
    }

    private void carMove_selectMoveUseTypeButtonClick(int index){
        // Same exclusive-highlight scheme as the status group, over three views: index 0 stores
        // "1", index 1 stores "2", index 2 stores "3". Any other index leaves the type and the
        // styling unchanged.
        if(index == 0){
            mMoveUseType = "1";
            moveUseType01Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            moveUseType01Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));

            moveUseType02Button.setBackgroundResource(R.drawable.bg_blackborder);
            moveUseType02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            moveUseType03Button.setBackgroundResource(R.drawable.bg_blackborder);
            moveUseType03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        }else if(index == 1){
            mMoveUseType = "2";
            moveUseType02Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            moveUseType02Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));

            moveUseType01Button.setBackgroundResource(R.drawable.bg_blackborder);
            moveUseType01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            moveUseType03Button.setBackgroundResource(R.drawable.bg_blackborder);
            moveUseType03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        }else if(index == 2){
            mMoveUseType = "3";
            moveUseType03Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            moveUseType03Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));

            moveUseType01Button.setBackgroundResource(R.drawable.bg_blackborder);
            moveUseType01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));

            moveUseType02Button.setBackgroundResource(R.drawable.bg_blackborder);
            moveUseType02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        }
    }

    // 显示开始时间的自定义日期选择框
    private void carMove_selectStartApproveTimeButtonClick(){
        // 通过CustomDatePicker显示日期，可以设置显示时间范围
        CustomDatePicker.Callback timePickerListener = new CustomDatePicker.Callback() {
            // Runs when the user confirms a date in the picker; it updates the field that confirm
            // sends and the label together, so the two stay in step.
            @Override
            public void onTimeSelected(long timestamp) {
                // 最终选中的时间
                mApproveTime = DateFormatUtils.long2Str(timestamp, false);
                // The label text also becomes the picker's starting value the next time the row is
                // tapped, because show() reads it back.
                approveTimeTextView.setText(mApproveTime);
            }
        };
        // The range runs from 1990-01-01 up to the moment of the tap, so future dates cannot be
        // chosen; the same false flag is passed here and to long2Str, so parsing and formatting
        // use matching settings.
        long beginTimestamp = DateFormatUtils.str2Long("1990-01-01", false);
        // Taken on every tap, so the upper bound moves forward if the dialog stays open for a long
        // time.
        long endTimestamp = System.currentTimeMillis();
        // 通过时间戳初始化日期，毫秒级别
        CustomDatePicker customDatePicker = new CustomDatePicker(mContext, timePickerListener, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 允许滚动动画
        customDatePicker.setCanShowAnim(true);
        // Opens the picker on the label's current text: whatever the layout shows before the first
        // pick, and the last formatted date after one.
        customDatePicker.show(approveTimeTextView.getText().toString());
    }

}
