/*
 * Shows a filter dialog docked at the right edge and reports to the listener given at construction
 * either a reset or four chosen values. The show method inflates the layout, wires both buttons to
 * the views captured from that inflation, shows the dialog and then docks its window. Both buttons
 * close the dialog before calling back, so the listener always sees it already dismissed.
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
import android.widget.RadioGroup;

import com.belvotra.dishtreasure.R;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

/**
 * 仓库维护的筛选框：仓库类型、状态各选一项（"全部"为""），仓库名称和地址为输入框，
 * 确定时一并交给监听者。每次显示都重新加载布局，不保留上次的选择。
 */
public class CJ_WarehDefendChoiceDialog {
    private Context mContext;
    /**
     * Replaced on every show; the button handlers dismiss whichever dialog was built last.
     */
    private Dialog mDialog;
    private WarehDefendChoiceListener mListener;

    public interface WarehDefendChoiceListener {
        void resetWarehDefendChoiceButtonClick();
        void confirmWarehDefendChoiceButtonClick(String warehType, String warehStatus, String warehName, String warehAddr);
    }

    /**
     * Both buttons call the listener without a check, so it must be non-null.
     */
    public CJ_WarehDefendChoiceDialog(Context context, WarehDefendChoiceListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void showWarehDefendChoiceDialogDialog() {
        mDialog = new Dialog(mContext, R.style.AlertViewDialogStyle);
        // Tapping outside closes the dialog without calling the listener, so neither a reset nor a
        // confirm is reported.
        mDialog.setCanceledOnTouchOutside(true);

        final View parentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_warehdefendchoice, null);
        final RadioGroup warehTypeRadioGroup = (RadioGroup) parentView.findViewById(R.id.radioGroup_warehDefendChoice_warehType);
        final RadioGroup warehStatusRadioGroup = (RadioGroup) parentView.findViewById(R.id.radioGroup_warehDefendChoice_warehStatus);
        final EditText warehNameEditText = (EditText) parentView.findViewById(R.id.editText_warehDefendChoice_warehName);
        final EditText warehAddrEditText = (EditText) parentView.findViewById(R.id.editText_warehDefendChoice_warehAddr);

        Button resetButton = (Button) parentView.findViewById(R.id.button_warehDefendChoice_reset);
        resetButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Reset only closes and notifies; the inputs are not cleared because the next show
                // inflates a new layout anyway.
                mDialog.dismiss();
                mListener.resetWarehDefendChoiceButtonClick();
            }
        });

        Button confirmButton = (Button) parentView.findViewById(R.id.button_warehDefendChoice_confirm);
        confirmButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                mDialog.dismiss();
                // Arguments go in the order type code, status code, name, address; the two texts
                // pass untrimmed, and an empty field arrives as "".
                mListener.confirmWarehDefendChoiceButtonClick(_checkedCode(parentView, warehTypeRadioGroup),
                        _checkedCode(parentView, warehStatusRadioGroup),
                        warehNameEditText.getText().toString(), warehAddrEditText.getText().toString());
            }
        });

        mDialog.setContentView(parentView);
        mDialog.show();

        // 靠右显示，垂直居中
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    // 选中项的tag即代码值；"全部"没有tag，返回""
    private String _checkedCode(View parentView, RadioGroup radioGroup) {
        // The checked button is looked up from the whole dialog view, which contains the group;
        // for example, a checked button tagged "2" yields "2".
        Object tag = parentView.findViewById(radioGroup.getCheckedRadioButtonId()).getTag();
        return tag == null ? "" : tag.toString();
    }
}
