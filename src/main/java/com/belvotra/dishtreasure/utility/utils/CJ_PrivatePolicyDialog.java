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

/*
 * 隐私协议提示框
 * */

public class CJ_PrivatePolicyDialog {

    private Context mContext;
    private Dialog mDialog;
    private PrivatePolicyOnListener mListener;

    public void setmListener(PrivatePolicyOnListener mListener) {
        this.mListener = mListener;
    }

    public CJ_PrivatePolicyDialog(Context mContext) {
        this.mContext = mContext;
    }

    public void showPrivatePolicyDialog(){
        mDialog = new Dialog(mContext, R.style.AlertViewDialogStyle);
        // Tapping outside does not close this dialog. Closing is left to
        // dismissPrivatePolicyDialog.
        mDialog.setCanceledOnTouchOutside(false);

        //初始化视图
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_privatepolicy, null);
        TextView checkPrivatePolicyButton = (TextView) mView.findViewById(R.id.button_privatePolicy_check);
        // Each of the four handlers calls mListener directly, so setmListener must be called
        // before the dialog is tapped.
        checkPrivatePolicyButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View v) {
                mListener.checkPrivatePolicyButtonClick();
            }
        });
        TextView checkServiceButton = (TextView) mView.findViewById(R.id.button_privatePolicy_service);
        checkServiceButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View v) {
                mListener.checkSeviceProtocolButtonClick();
            }
        });
        Button notAgreeButton = (Button) mView.findViewById(R.id.button_privatePolicy_notAgree);
        notAgreeButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View v) {
                // None of the buttons dismiss the dialog themselves. The listener decides whether
                // to call dismissPrivatePolicyDialog.
                mListener.notAgreePrivatePolicyButtonClick();
            }
        });
        Button agreeButton = (Button) mView.findViewById(R.id.button_privatePolicy_agree);
        agreeButton.setOnClickListener(new ButtonOnMultiClick(){
            @Override
            public void onMultiClick(View v) {
                mListener.agreePrivatePolicyButtonClick();
            }
        });


        //*******************设置样式**********************
        mDialog.setContentView(mView);
        mDialog.show();
        //设置Window显示在居中
        Window mWindow = mDialog.getWindow();
        // The gravity is applied to the window after show(), centering the dialog.
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        mWindow.setAttributes(params);

    }


    /**
     * This requires showPrivatePolicyDialog to have run, since mDialog is created there.
     */
    public void dismissPrivatePolicyDialog(){
        mDialog.dismiss();
    }


    public interface PrivatePolicyOnListener{
        void agreePrivatePolicyButtonClick();
        void notAgreePrivatePolicyButtonClick();
        void checkPrivatePolicyButtonClick();
        void checkSeviceProtocolButtonClick();
    }
}
