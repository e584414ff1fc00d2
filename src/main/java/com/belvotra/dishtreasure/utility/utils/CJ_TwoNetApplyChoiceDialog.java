/*
 * Builds and shows a filter dialog for an application list, then hands the chosen filters to a
 * caller-supplied listener. showTwoNetApplyChoiceDialog inflates the layout, wires every button
 * and stores the views in fields. The selection and date-picker methods then update the shared
 * filter fields and the matching views while the dialog is open. The reset button only dismisses
 * and notifies. The confirm button dismisses and passes the name text plus the six stored filter
 * strings, where an empty string stands for an unset filter. The two-argument constructor must
 * supply the context and listener before showTwoNetApplyChoiceDialog is called.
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
import android.widget.EditText;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.custompickerview.datepicker.CustomDatePicker;
import com.prisatro.custompickerview.datepicker.DateFormatUtils;

public class CJ_TwoNetApplyChoiceDialog {
    /**
     * Used to create the dialog, inflate its layout, resolve colors for the selection styling and
     * build each date picker, so it must be set before any of those run.
     */
    private Context mContext;
    /**
     * Replaced by a fresh Dialog on every call to showTwoNetApplyChoiceDialog; the reset and
     * confirm handlers dismiss whichever instance was created last.
     */
    private Dialog mDialog;

    /**
     * Filter code for approval status, written only by _selectApproveStatusButtonClick; it is
     * empty for the "All" choice (index 0) and holds one fixed code string for indices 1 to 4.
     */
    private String mApproveStatus;
    /**
     * Filter code for the warehouse type, written only by _selectWarehTypeButtonClick; it is empty
     * for index 0 and holds one fixed code string for indices 1 to 5.
     */
    private String mWarehType;
    /**
     * The four time strings stay empty until the matching date picker's callback fires, so
     * confirming without picking a date sends "" for that bound.
     */
    private String mStartSubmitTime;
    private String mEndSubmitTime;
    private String mStartApproveTime;
    private String mEndApproveTime;

    /**
     * Status buttons in index order 0 to 4, matching the index passed by each click handler;
     * _selectApproveStatusButtonClick restyles all five together, so exactly one looks selected
     * after any valid click.
     */
    private TextView approveStatusAllButton;
    private TextView approveStatus01Button;
    private TextView approveStatus02Button;
    private TextView approveStatus03Button;
    private TextView approveStatus04Button;

    /**
     * Type buttons in index order 0 to 5; _selectWarehTypeButtonClick restyles all six on every
     * valid click.
     */
    private TextView warehTypeAllButton;
    private TextView warehType01Button;
    private TextView warehType02Button;
    private TextView warehType03Button;
    private TextView warehType04Button;
    private TextView warehType05Button;

    /**
     * Read only when confirm is pressed, so its text is taken as it stands at that moment, with no
     * trimming.
     */
    private EditText warehNameEditText;

    /**
     * Display views for the submit-time range; each shows the picked date and also supplies the
     * initial text handed to the next picker it opens.
     */
    private TextView startSubmitTimeTextView;
    private TextView endSubmitTimeTextView;

    /**
     * Display views for the approve-time range, used the same way as the submit-time views.
     */
    private TextView startApproveTimeTextView;
    private TextView endApproveTimeTextView;

    /**
     * Callback contract for the two buttons that close the dialog; both methods are called after
     * the dialog has already been dismissed.
     */
    public interface TwoNetApplyChoiceListener {
        /**
         * Receives no values; the dialog clears its own filter fields only on the next
         * showTwoNetApplyChoiceDialog call.
         */
        void resetTwoNetApplyChoiceButtonClick();
        /**
         * Argument order is name, status, type, submit start, submit end, approve start, approve
         * end; any unset filter arrives as an empty string, not null.
         */
        void confirmTwoNetApplyChoiceButtonClick(String warehName, String approveStatus, String warehType, String startSubmitTime, String endSubmitTime, String startApproveTime, String endApproveTime);
    }

    /**
     * Called from the reset and confirm handlers without a null check, so it must be supplied
     * through the two-argument constructor.
     */
    private TwoNetApplyChoiceListener mListener;

    /**
     * Leaves mContext and mListener null; showTwoNetApplyChoiceDialog dereferences both, so an
     * instance built this way cannot be shown as is.
     */
    public CJ_TwoNetApplyChoiceDialog() {}

    /**
     * Stores the context and listener; no view work happens until showTwoNetApplyChoiceDialog.
     */
    public CJ_TwoNetApplyChoiceDialog(Context context, TwoNetApplyChoiceListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Each call builds a completely new dialog and view tree and rebinds every view field. Earlier
     * selections, typed names and picked dates are therefore not carried into the new showing.
     */
    public void showTwoNetApplyChoiceDialog() {
        mDialog = new Dialog(mContext, R.style.AlertViewDialogStyle);
        // Tapping outside the dialog closes it without calling either listener method, so the
        // caller hears nothing in that case.
        mDialog.setCanceledOnTouchOutside(true);

        // Resets every filter to empty so that the stored state matches "no filter" for each
        // category before any button is pressed.
        mApproveStatus = "";
        mWarehType = "";
        mStartSubmitTime = "";
        mEndSubmitTime = "";
        mStartApproveTime = "";
        mEndApproveTime = "";

        // Inflated with a null parent; the dialog's content view is set from it further down,
        // after all views are bound.
        View parentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_twolibornet_applychoice, null);

        // Each status handler passes its fixed index, 0 for All through 4, so the selection method
        // can restyle the whole group and set mApproveStatus in one place.
        approveStatusAllButton = (TextView) parentView.findViewById(R.id.button_applyChoice_approveStatusAll);
        approveStatusAllButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectApproveStatusButtonClick(0);
            }
        });

        approveStatus01Button = (TextView) parentView.findViewById(R.id.button_applyChoice_approveStatus01);
        approveStatus01Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectApproveStatusButtonClick(1);
            }
        });

        approveStatus02Button = (TextView) parentView.findViewById(R.id.button_applyChoice_approveStatus02);
        approveStatus02Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectApproveStatusButtonClick(2);
            }
        });

        approveStatus03Button = (TextView) parentView.findViewById(R.id.button_applyChoice_approveStatus03);
        approveStatus03Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectApproveStatusButtonClick(3);
            }
        });

        approveStatus04Button = (TextView) parentView.findViewById(R.id.button_applyChoice_approveStatus04);
        approveStatus04Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectApproveStatusButtonClick(4);
            }
        });

        // Type handlers follow the same pattern with indices 0 for All through 5, feeding
        // _selectWarehTypeButtonClick.
        warehTypeAllButton = (TextView) parentView.findViewById(R.id.button_applyChoice_warehTypeAll);
        warehTypeAllButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectWarehTypeButtonClick(0);
            }
        });

        warehType01Button = (TextView) parentView.findViewById(R.id.button_applyChoice_warehType01);
        warehType01Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectWarehTypeButtonClick(1);
            }
        });

        warehType02Button = (TextView) parentView.findViewById(R.id.button_applyChoice_warehType02);
        warehType02Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectWarehTypeButtonClick(2);
            }
        });

        warehType03Button = (TextView) parentView.findViewById(R.id.button_applyChoice_warehType03);
        warehType03Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectWarehTypeButtonClick(3);
            }
        });

        warehType04Button = (TextView) parentView.findViewById(R.id.button_applyChoice_warehType04);
        warehType04Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectWarehTypeButtonClick(4);
            }
        });

        warehType05Button = (TextView) parentView.findViewById(R.id.button_applyChoice_warehType05);
        warehType05Button.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectWarehTypeButtonClick(5);
            }
        });

        // Only stored here; no listener is attached, and the text is read in the confirm handler.
        warehNameEditText = (EditText) parentView.findViewById(R.id.editText_applyChoice_warehName);

        // Each time filter has a separate tappable view that opens the picker and a text view that
        // shows the result. The picker callback writes to the text view field, so that field must
        // be bound before any picker can be opened.
        View selectStartSubmitTimeButton = parentView.findViewById(R.id.button_applyChoice_submitTimeStart);
        selectStartSubmitTimeButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectStartSubmitTimeButtonClick();
            }
        });
        startSubmitTimeTextView = (TextView) parentView.findViewById(R.id.textView_applyChoice_submitTimeStart);

        // Same pairing for the submit end date; the picker opened here writes mEndSubmitTime.
        View selectEndSubmitTimeButton = parentView.findViewById(R.id.button_applyChoice_submitTimeEnd);
        selectEndSubmitTimeButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectEndSubmitTimeButtonClick();
            }
        });
        endSubmitTimeTextView = (TextView) parentView.findViewById(R.id.textView_applyChoice_submitTimeEnd);

        // Same pairing for the approve start date, written to mStartApproveTime.
        View selectStartApproveTimeButton = parentView.findViewById(R.id.button_applyChoice_approveTimeStart);
        selectStartApproveTimeButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectStartApproveTimeButtonClick();
            }
        });
        startApproveTimeTextView = (TextView) parentView.findViewById(R.id.textView_applyChoice_approveTimeStart);

        // Same pairing for the approve end date, written to mEndApproveTime.
        View selectEndApproveTimeButton = parentView.findViewById(R.id.button_applyChoice_approveTimeEnd);
        selectEndApproveTimeButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _selectEndApproveTimeButtonClick();
            }
        });
        endApproveTimeTextView = (TextView) parentView.findViewById(R.id.textView_applyChoice_approveTimeEnd);

        // Dismisses first, then notifies. The stored filters are not sent here, and they are not
        // cleared here either.
        Button resetTwoNetApplyButton = (Button)parentView.findViewById(R.id.button_applyChoice_reset);
        resetTwoNetApplyButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                mDialog.dismiss();
                mListener.resetTwoNetApplyChoiceButtonClick();
            }
        });

        // Collects the current name text and the six stored strings at click time. For example,
        // pressing status index 2 and then confirming with nothing else set sends "3002002" for
        // status and "" for every other filter.
        Button confirmTwoNetApplyButton = (Button)parentView.findViewById(R.id.button_applyChoice_confirm);
        confirmTwoNetApplyButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                mDialog.dismiss();
                mListener.confirmTwoNetApplyChoiceButtonClick(warehNameEditText.getText().toString(), mApproveStatus, mWarehType, mStartSubmitTime, mEndSubmitTime, mStartApproveTime, mEndApproveTime);
            }
        });

        // The content must be set before show so that the window is created with the inflated
        // layout.
        mDialog.setContentView(parentView);
        mDialog.show();

        // Places the dialog window against the right edge and centres it vertically; this is
        // applied after show, once the window exists.
        Window dialogWindow= mDialog.getWindow();
        dialogWindow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }

    /**
     * Keeps one-of-five selection for the status group. The chosen button gets the blue border
     * drawable and blue text, and every other button gets the black border and gray text. For
     * example, index 3 sets mApproveStatus to "3002005", highlights approveStatus03Button and
     * greys the other four. An index outside 0 to 4 matches no branch, so neither the field nor
     * any view changes.
     */
    private void _selectApproveStatusButtonClick(int index) {
        // Index 0 is the All choice; the empty string means the status filter is left unset when
        // confirm passes it on.
        if (index == 0) {
            mApproveStatus = "";

            approveStatusAllButton.setBackgroundResource(R.drawable.bg_blueborder_1);
            approveStatusAllButton.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
            approveStatus01Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus02Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus03Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus04Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        } else if (index == 1) {
            // Index 1 maps to this code. The codes do not run in button order: index 2 gives
            // "3002002" and index 4 gives "3002003".
            mApproveStatus = "3002004";

            approveStatusAllButton.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatusAllButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus01Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            approveStatus01Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
            approveStatus02Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus03Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus04Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        } else if (index == 2) {
            mApproveStatus = "3002002";

            approveStatusAllButton.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatusAllButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus01Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus02Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            approveStatus02Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
            approveStatus03Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus04Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        } else if (index == 3) {
            mApproveStatus = "3002005";

            approveStatusAllButton.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatusAllButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus01Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus02Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus03Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            approveStatus03Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
            approveStatus04Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        } else if (index == 4) {
            mApproveStatus = "3002003";

            approveStatusAllButton.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatusAllButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus01Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus02Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus03Button.setBackgroundResource(R.drawable.bg_blackborder);
            approveStatus03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            approveStatus04Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            approveStatus04Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
        }
    }

    /**
     * Same one-of-N styling as the status group, but over six buttons. For example, index 5 stores
     * "3013004" and highlights warehType05Button, while index 4 stores "3013005"; the codes do not
     * follow button order. Any index outside 0 to 5 changes nothing.
     */
    private void _selectWarehTypeButtonClick(int index) {
        if (index == 0) {
            // Empty type means no warehouse-type filter is sent on confirm.
            mWarehType = "";

            warehTypeAllButton.setBackgroundResource(R.drawable.bg_blueborder_1);
            warehTypeAllButton.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
            warehType01Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType02Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType03Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType04Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType05Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType05Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        } else if (index == 1) {
            // Indices 1 to 3 map in order to codes ending 001, 002 and 003; the last two indices
            // swap the order of 004 and 005.
            mWarehType = "3013001";

            warehTypeAllButton.setBackgroundResource(R.drawable.bg_blackborder);
            warehTypeAllButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType01Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            warehType01Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
            warehType02Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType03Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType04Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType05Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType05Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        } else if (index == 2) {
            mWarehType = "3013002";

            warehTypeAllButton.setBackgroundResource(R.drawable.bg_blackborder);
            warehTypeAllButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType01Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType02Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            warehType02Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
            warehType03Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType04Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType05Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType05Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        } else if (index == 3) {
            mWarehType = "3013003";

            warehTypeAllButton.setBackgroundResource(R.drawable.bg_blackborder);
            warehTypeAllButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType01Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType02Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType03Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            warehType03Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
            warehType04Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType05Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType05Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        } else if (index == 4) {
            mWarehType = "3013005";

            warehTypeAllButton.setBackgroundResource(R.drawable.bg_blackborder);
            warehTypeAllButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType01Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType02Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType03Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType04Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            warehType04Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
            warehType05Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType05Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
        } else if (index == 5) {
            mWarehType = "3013004";

            warehTypeAllButton.setBackgroundResource(R.drawable.bg_blackborder);
            warehTypeAllButton.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType01Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType01Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType02Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType02Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType03Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType03Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType04Button.setBackgroundResource(R.drawable.bg_blackborder);
            warehType04Button.setTextColor(mContext.getResources().getColor(R.color.bg_gray));
            warehType05Button.setBackgroundResource(R.drawable.bg_blueborder_1);
            warehType05Button.setTextColor(mContext.getResources().getColor(R.color.bg_blue_1));
        }
    }

    /**
     * Opens a date picker for the submit start date. The picker's range runs from the parsed
     * 1990-01-01 timestamp up to the current time, so no date later than now can be chosen. A new
     * picker is built on every click.
     */
    private void _selectStartSubmitTimeButtonClick() {
        // Lower bound for every picker in this class, parsed with the same false flag that is
        // later passed when the chosen timestamp is formatted.
        long beginTimestamp = DateFormatUtils.str2Long("1990-01-01", false);
        long nowTimestamp = System.currentTimeMillis();

        // The callback stores the formatted date in mStartSubmitTime and mirrors it in the text
        // view. The field and the view are therefore kept equal, and the field is what confirm
        // sends.
        CustomDatePicker customDatePickerStart = new CustomDatePicker(mContext, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                mStartSubmitTime = DateFormatUtils.long2Str(timestamp, false);
                startSubmitTimeTextView.setText(mStartSubmitTime);
            }
        }, beginTimestamp, nowTimestamp);

        // Cancelable false, no precise-time columns, no wrap-around scrolling and animation on;
        // all four pickers use these same settings.
        customDatePickerStart.setCancelable(false);
        customDatePickerStart.setCanShowPreciseTime(false);
        customDatePickerStart.setScrollLoop(false);
        customDatePickerStart.setCanShowAnim(true);
        // Seeds the picker with the text shown in the matching view, which after an earlier pick
        // equals the stored date string.
        customDatePickerStart.show(startSubmitTimeTextView.getText().toString());
    }

    /**
     * Same picker setup as the submit start picker, but the callback writes mEndSubmitTime and
     * endSubmitTimeTextView. Start and end are picked on their own, with no comparison between
     * them.
     */
    private void _selectEndSubmitTimeButtonClick() {
        long beginTimestamp = DateFormatUtils.str2Long("1990-01-01", false);
        long nowTimestamp = System.currentTimeMillis();

        CustomDatePicker customDatePickerStart = new CustomDatePicker(mContext, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Formatting uses the same false flag as the lower-bound parse, so the stored
                // string has the same form as the start dates.
                mEndSubmitTime = DateFormatUtils.long2Str(timestamp, false);
                endSubmitTimeTextView.setText(mEndSubmitTime);
            }
        }, beginTimestamp, nowTimestamp);

        customDatePickerStart.setCancelable(false);
        customDatePickerStart.setCanShowPreciseTime(false);
        customDatePickerStart.setScrollLoop(false);
        customDatePickerStart.setCanShowAnim(true);
        customDatePickerStart.show(endSubmitTimeTextView.getText().toString());
    }

    /**
     * Same picker setup, writing the approve start date into mStartApproveTime and its text view.
     */
    private void _selectStartApproveTimeButtonClick() {
        long beginTimestamp = DateFormatUtils.str2Long("1990-01-01", false);
        long nowTimestamp = System.currentTimeMillis();

        CustomDatePicker customDatePickerStart = new CustomDatePicker(mContext, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Only this callback writes mStartApproveTime, so the value stays empty until a
                // date is picked in this showing.
                mStartApproveTime = DateFormatUtils.long2Str(timestamp, false);
                startApproveTimeTextView.setText(mStartApproveTime);
            }
        }, beginTimestamp, nowTimestamp);

        customDatePickerStart.setCancelable(false);
        customDatePickerStart.setCanShowPreciseTime(false);
        customDatePickerStart.setScrollLoop(false);
        customDatePickerStart.setCanShowAnim(true);
        customDatePickerStart.show(startApproveTimeTextView.getText().toString());
    }

    /**
     * Same picker setup, writing the approve end date into mEndApproveTime and its text view; its
     * upper bound is the time of the click that opened it.
     */
    private void _selectEndApproveTimeButtonClick() {
        long beginTimestamp = DateFormatUtils.str2Long("1990-01-01", false);
        long nowTimestamp = System.currentTimeMillis();

        CustomDatePicker customDatePickerStart = new CustomDatePicker(mContext, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Only this callback writes mEndApproveTime; confirm reads it as is, so it stays
                // "" unless a date was picked here.
                mEndApproveTime = DateFormatUtils.long2Str(timestamp, false);
                endApproveTimeTextView.setText(mEndApproveTime);
            }
        }, beginTimestamp, nowTimestamp);

        customDatePickerStart.setCancelable(false);
        customDatePickerStart.setCanShowPreciseTime(false);
        customDatePickerStart.setScrollLoop(false);
        customDatePickerStart.setCanShowAnim(true);
        // Passes the current text of endApproveTimeTextView as the initial value, as each picker
        // method does with its own view.
        customDatePickerStart.show(endApproveTimeTextView.getText().toString());
    }
}
