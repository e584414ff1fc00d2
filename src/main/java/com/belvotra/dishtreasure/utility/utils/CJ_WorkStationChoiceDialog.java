/*
 * Shows a filter dialog docked at the right edge whose business-type choices are built at show
 * time from the dictionary list set beforehand. The list and the listener come in through setters.
 * Each show then inflates a fresh layout, adds one radio button per list item and checks the
 * first. Confirm maps the checked button back to its list item through the button's tag and passes
 * five values. Reset clears the inputs, rechecks the first choice and notifies while the dialog
 * stays open.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.main.model.CJ_DictModel;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.ArrayList;

/**
 * 工作站任务的筛选框：经销商名称、业务类型（字典列表中选一项，第0项为"全部"）、单量最小/最大值。
 * 确定时把五个值交给监听者；重置清空所有输入，框不关闭。
 */
public class CJ_WorkStationChoiceDialog {
    private Context mContext;
    private Dialog mDialog;
    /**
     * Starts empty, so showing without setting a list gives no type buttons, and confirm then
     * reports "" for both key and value.
     */
    private ArrayList<CJ_DictModel> busiNoDataArr = new ArrayList<>();
    private WorkStationChoiceListener mWorkStationChoiceListener;

    /**
     * Kept as fields and rebound on each show, so the button handlers and _checkFirstBusiType
     * reach the current layout's views.
     */
    private EditText shopNameEditText;
    private RadioGroup busiTypeRadioGroup;
    private EditText singleVolumeMinEditText;
    private EditText singleVolumeMaxEditText;

    public interface WorkStationChoiceListener {
        void confirmWorkStationChoiceButtonClick(String shopNameStr, String busiNoStr, String busiTypeStr, String singleVolumeStr_min, String singleVolumeStr_max);
        void resetWorkStationChoiceButtonClick();
    }

    public CJ_WorkStationChoiceDialog(Context context) {
        mContext = context;
    }

    /**
     * Stores the list itself. Set it before showing and leave it unchanged while the dialog is
     * open, since the button tags are indexes into it.
     */
    public void setBusiNoDataArr(ArrayList<CJ_DictModel> busiNoDataArr) {
        this.busiNoDataArr = busiNoDataArr;
    }

    /**
     * Both buttons call this listener unchecked, so set it before the dialog can be tapped.
     */
    public void setmWorkStationChoiceListener(WorkStationChoiceListener listener) {
        this.mWorkStationChoiceListener = listener;
    }

    public void showWorkStationChoiceDialog() {
        mDialog = new Dialog(mContext, R.style.AlertViewDialogStyle);
        mDialog.setCanceledOnTouchOutside(true);

        View parentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_workstationchoice, null);
        shopNameEditText = (EditText) parentView.findViewById(R.id.editText_workStationChoice_shopName);
        singleVolumeMinEditText = (EditText) parentView.findViewById(R.id.editText_workStationChoice_singleVolumeMin);
        singleVolumeMaxEditText = (EditText) parentView.findViewById(R.id.editText_workStationChoice_singleVolumeMax);

        // 每个字典项一个单选按钮，tag为它在列表中的位置
        busiTypeRadioGroup = (RadioGroup) parentView.findViewById(R.id.radioGroup_workStationChoice_busiType);
        for (int i = 0; i < busiNoDataArr.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);
            // A generated unique id lets the group check and report buttons that are added in
            // code.
            radioButton.setId(View.generateViewId());
            radioButton.setTag(i);
            radioButton.setText(busiNoDataArr.get(i).getDictValue());
            busiTypeRadioGroup.addView(radioButton);
        }
        _checkFirstBusiType();

        Button resetButton = (Button) parentView.findViewById(R.id.button_workStationChoice_reset);
        resetButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Unlike confirm, reset leaves the dialog open so the user can choose again.
                shopNameEditText.setText("");
                singleVolumeMinEditText.setText("");
                singleVolumeMaxEditText.setText("");
                _checkFirstBusiType();
                mWorkStationChoiceListener.resetWorkStationChoiceButtonClick();
            }
        });

        Button confirmButton = (Button) parentView.findViewById(R.id.button_workStationChoice_confirm);
        confirmButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                String busiNoStr = "";
                String busiTypeStr = "";
                // With no button checked the id is -1, for which findViewById returns null,
                // leaving both strings as "".
                View checkedView = busiTypeRadioGroup.findViewById(busiTypeRadioGroup.getCheckedRadioButtonId());
                if (checkedView != null) {
                    // Example: a checked button tagged 1 reads item 1, sending its key as
                    // busiNoStr and its display text as busiTypeStr.
                    CJ_DictModel dictModel = busiNoDataArr.get((Integer) checkedView.getTag());
                    busiNoStr = dictModel.getDictKey();
                    busiTypeStr = dictModel.getDictValue();
                }
                mDialog.dismiss();
                // The min and max texts are passed raw; they are not parsed or compared here.
                mWorkStationChoiceListener.confirmWorkStationChoiceButtonClick(shopNameEditText.getText().toString(),
                        busiNoStr, busiTypeStr,
                        singleVolumeMinEditText.getText().toString(), singleVolumeMaxEditText.getText().toString());
            }
        });

        mDialog.setContentView(parentView);
        mDialog.show();

        // 靠右显示，垂直居中
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    // 选中第0项（"全部"）；列表为空时不选
    private void _checkFirstBusiType() {
        if (busiTypeRadioGroup.getChildCount() > 0) {
            busiTypeRadioGroup.check(busiTypeRadioGroup.getChildAt(0).getId());
        }
    }
}
