/*
 * Shows a right-aligned filter dialog in which the user types an agency name, picks one approval
 * status and one release type, and picks a start and an end approval date, then passes those five
 * values to a CarReleaseChoiceListener. showCarReleaseChoiceDialog builds a new Dialog and view
 * tree on each call, clears the four selection strings and wires every button to a private
 * handler. The status and type handlers store a fixed code string and repaint their button group
 * so that only the chosen button is highlighted. The date handlers open a CustomDatePicker and
 * store its formatted result. The fields are the shared state: the handlers write them, and the
 * confirm button reads them, together with the agency text, at click time.
 */
package com.belvotra.dishtreasure.utility.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.custompickerview.datepicker.CustomDatePicker;
import com.prisatro.custompickerview.datepicker.DateFormatUtils;

public class CJ_CarReleaseChoiceDialog {
    /**
     * Set by the two-argument constructor and used to build the dialog, inflate the layout, create
     * the date pickers and look up colors.
     */
    private Context mContext;
    /**
     * Replaced on every show call; the reset and confirm handlers read this field when clicked, so
     * they dismiss the most recently created dialog.
     */
    private Dialog mDialog;
    private CarReleaseChoiceListener mListener;

    /**
     * Rebound to the freshly inflated views on each show call; the selection handlers repaint
     * these views directly rather than keeping a separate selected index.
     */
    private EditText agencyNameEditText;
    private TextView allApproveStatusButton;
    private TextView approveStatus01Button;
    private TextView approveStatus02Button;
    private TextView approveStatus03Button;
    private TextView approveStatus04Button;
    private TextView approveStatus05Button;

    private TextView releaseType01Button;
    private TextView releaseType02Button;

    private View approveTimeStartButton;
    private TextView approveTimeStartTextView;
    private View approveTimeEndButton;
    private TextView approveTimeEndTextView;

    private Button resetChoiceButton;
    private Button confirmChoiceButton;

    /**
     * Selection codes sent on confirm. Each show call resets them to the empty string, and the
     * listener also receives the empty string for a group left untouched.
     */
    private String mApproveStatus;
    private String mReleaseType;
    private String mStartApproveTime;
    private String mEndApproveTime;


    /**
     * Implemented by the caller. Reset reports only the click, while confirm receives the agency
     * text and the four selection strings, any of which may be empty.
     */
    public interface CarReleaseChoiceListener{
        void resetCarReleaseChoiceButtonClick();
        void confirmCarReleaseChoiceButtonClick(String agencyName,String approveStatus,String releaseType,String startApproveTime,String endApproveTime);
    }

    /**
     * Leaves the context and listener null; showCarReleaseChoiceDialog needs both, so an instance
     * built this way must not be shown.
     */
    public CJ_CarReleaseChoiceDialog(){

    }

    /**
     * Stores the context used for all views and pickers and the listener that receives the reset
     * and confirm clicks; neither is checked for null here.
     */
    public CJ_CarReleaseChoiceDialog(Context c,CarReleaseChoiceListener listener){
        this.mContext = c;
        this.mListener = listener;
    }

    /**
     * Builds and shows a fresh dialog each time it is called, so nothing from an earlier showing
     * carries over: the four codes are cleared below, and the agency field and date labels come
     * from a new inflation.
     */
    public void showCarReleaseChoiceDialog(){
        mDialog = new Dialog(mContext, R.style.AlertViewDialogStyle);
        // Touching outside closes the dialog without calling either listener method, so the caller
        // sees neither a reset nor a confirm in that case.
        mDialog.setCanceledOnTouchOutside(true);
        mApproveStatus = "";
        mReleaseType = "";
        mStartApproveTime = "";
        mEndApproveTime = "";


        //获取布局
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_carreleasechoice,null);

        agencyNameEditText = (EditText) contentView.findViewById(R.id.editText_carReleaseChoice_agencyName);

        //按钮
        allApproveStatusButton = (TextView) contentView.findViewById(R.id.button_carReleaseChoice_approveStatusAll);
        // Each status button passes its position to one shared handler: 0 is the all choice and 1
        // to 5 are the specific statuses, which the handler maps to codes.
        allApproveStatusButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_selectApproveStatusButtonClick(0);
            }
        });
        approveStatus01Button = (TextView) contentView.findViewById(R.id.button_carReleaseChoice_approveStatus01);
        approveStatus01Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_selectApproveStatusButtonClick(1);
            }
        });
        approveStatus02Button = (TextView) contentView.findViewById(R.id.button_carReleaseChoice_approveStatus02);
        approveStatus02Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_selectApproveStatusButtonClick(2);
            }
        });
        approveStatus03Button = (TextView) contentView.findViewById(R.id.button_carReleaseChoice_approveStatus03);
        approveStatus03Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_selectApproveStatusButtonClick(3);
            }
        });
        approveStatus04Button = (TextView) contentView.findViewById(R.id.button_carReleaseChoice_approveStatus04);
        approveStatus04Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_selectApproveStatusButtonClick(4);
            }
        });
        approveStatus05Button = (TextView) contentView.findViewById(R.id.button_carReleaseChoice_approveStatus05);
        approveStatus05Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_selectApproveStatusButtonClick(5);
            }
        });
        // The two release-type buttons pass index 0 and 1, which the handler turns into the codes
        // "1" and "2".
        releaseType01Button = (TextView) contentView.findViewById(R.id.button_carReleaseChoice_releaseType01);
        releaseType01Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_selectReleaseTypeButtonClick(0);
            }
        });
        releaseType02Button = (TextView) contentView.findViewById(R.id.button_carReleaseChoice_releaseType02);
        releaseType02Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_selectReleaseTypeButtonClick(1);
            }
        });



        //按钮
        approveTimeStartButton = contentView.findViewById(R.id.button_carReleaseChoice_approveTimeStart);
        approveTimeStartTextView = (TextView) contentView.findViewById(R.id.textView_carReleaseChoice_approveTimeStart);
        // The clickable start row opens the picker, while the separate text view shows the chosen
        // date and is handed back to the picker when it opens.
        approveTimeStartButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_selectStartApproveTimeButtonClick();
            }
        });
        approveTimeEndButton = contentView.findViewById(R.id.button_carReleaseChoice_approveTimeEnd);
        approveTimeEndTextView = (TextView) contentView.findViewById(R.id.textView_carReleaseChoice_approveTimeEnd);
        approveTimeEndButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                carRelease_selectEndApproveTimeButtonClick();
            }
        });

        // Reset closes the dialog and then notifies the listener. It clears no fields itself,
        // because the next show call starts from empty values anyway.
        resetChoiceButton = (Button) contentView.findViewById(R.id.button_carReleaseChoice_reset);
        resetChoiceButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                mDialog.dismiss();
                mListener.resetCarReleaseChoiceButtonClick();
            }
        });

        // Confirm reads the agency text at click time, so edits made after the last selection are
        // included. With an empty agency field and no button touched, all five arguments are empty
        // strings.
        confirmChoiceButton = (Button) contentView.findViewById(R.id.button_carReleaseChoice_confirm);
        confirmChoiceButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                mDialog.dismiss();
                mListener.confirmCarReleaseChoiceButtonClick(
                        agencyNameEditText.getText().toString(),
                        mApproveStatus,
                        mReleaseType,
                        mStartApproveTime,
                        mEndApproveTime);
            }
        });

        // 将布局设置给Dialog
        mDialog.setContentView(contentView);
        mDialog.show();//显示对话框
        //获取Dialog的窗体，靠右垂直居中显示
        Window dWindow = mDialog.getWindow();
        // Places the dialog window against the right edge and centers it vertically; this runs
        // after show, on the window that was just displayed.
        dWindow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Re-applies the window's current attributes, which now include the new gravity, to the
        // visible window.
        dWindow.setAttributes(dWindow.getAttributes());
    }

    /**
     * Keeps one of the six status buttons highlighted: the chosen one gets the blue border and
     * blue text, and the other five get the black border and gray text. mApproveStatus receives
     * that button's code, and an index outside 0 to 5 changes nothing.
     */
    private void carRelease_selectApproveStatusButtonClick(int index){
        // Index 0 stores the empty string, the same value as no choice, so the listener cannot
        // tell the all choice from an untouched group.
        if (index == 0){    //全部按钮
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
        }else if (index == 1){
            // The codes do not follow button order: index 1 gives 3002001, but 2 gives 3002004, 3
            // gives 3002002, 4 gives 3002005 and 5 gives 3002003. Moving a button therefore means
            // keeping its index paired with its code.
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
        }else if (index == 2){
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
        }else if (index == 3){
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
        }else if (index == 4){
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
        }else if (index == 5){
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

    /**
     * Uses the same one-of-two highlighting for release type. No button sets mReleaseType back to
     * empty, so once picked it stays set until the dialog is shown again; an index other than 0 or
     * 1 changes nothing.
     */
    private void carRelease_selectReleaseTypeButtonClick(int index){
        if (index == 0){
            mReleaseType = "1";
            releaseType01Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            releaseType01Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
            releaseType02Button.setBackgroundResource(R.drawable.bg_blackborder);
            releaseType02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        }else if (index == 1){
            mReleaseType = "2";
            releaseType02Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            releaseType02Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
            releaseType01Button.setBackgroundResource(R.drawable.bg_blackborder);
            releaseType01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        }
    }

    /**
     * Creates a new date picker on every click; the start date field and label change only inside
     * onTimeSelected.
     */
    private void carRelease_selectStartApproveTimeButtonClick(){
        // The selectable range runs from 1990-01-01 up to the moment of the click, because the
        // upper bound is read from the clock each time the picker opens.
        long beginTimst=DateFormatUtils.str2Long("1990-01-01", false);
        long endTimst=System.currentTimeMillis();
        CustomDatePicker customStartDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The same formatted string is both displayed and later sent on confirm, so the
                // label and the reported value stay equal.
                mStartApproveTime = DateFormatUtils.long2Str(timestamp,false);
                approveTimeStartTextView.setText(mStartApproveTime);
            }
        }, beginTimst, endTimst);
        customStartDatePicker.setCancelable(false);
        customStartDatePicker.setCanShowPreciseTime(false);
        customStartDatePicker.setScrollLoop(false);
        customStartDatePicker.setCanShowAnim(true);
        // The label's current text is passed to show: either the last start date picked in this
        // showing or the text the layout gave the label.
        customStartDatePicker.show(approveTimeStartTextView.getText().toString());
    }

    /**
     * Mirrors the start picker for the end date, with the same 1990-01-01 to now range; the two
     * dates are picked independently and stored in separate fields.
     */
    private void carRelease_selectEndApproveTimeButtonClick(){
        long beginTimst=DateFormatUtils.str2Long("1990-01-01", false);
        long endTimst=System.currentTimeMillis();
        CustomDatePicker customEndDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Writes only the end fields, so picking an end date never changes the start date
                // or its label.
                mEndApproveTime = DateFormatUtils.long2Str(timestamp,false);
                approveTimeEndTextView.setText(mEndApproveTime);
            }
        }, beginTimst, endTimst);
        customEndDatePicker.setCancelable(false);
        customEndDatePicker.setCanShowPreciseTime(false);
        customEndDatePicker.setScrollLoop(false);
        customEndDatePicker.setCanShowAnim(true);
        customEndDatePicker.show(approveTimeEndTextView.getText().toString());
    }
}
