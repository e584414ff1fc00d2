/*
 * Captures a hand-drawn signature for the task passed in the intent and uploads it as image bytes
 * in an operation request. onCreate reads the task model, creates the shared tip dialog and wires
 * the clear and save buttons. Save converts the drawing only if the signature view reports a
 * touch, then shows a loading HUD and sends the request. Success finishes the page, while errors
 * leave it open with a message. onResume and onPause toggle the flag that every HUD call receives.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_WorkStationTaskModel;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.signatureview.SignatureView;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

public class CJ_WorkStationSignatureActivity extends AppCompatActivity {

    /**
     * Set once in onCreate from the intent extras; its id identifies the task the signature
     * belongs to.
     */
    private CJ_WorkStationTaskModel workStationTaskModel;

    private SignatureView signatureView;

    private Button clearButton;
    private Button saveButton;

    /**
     * Shared by the loading, success and error HUD calls; it is dismissed in onPause and onDestroy
     * and set to null in onDestroy.
     */
    private TipLoadDialog signatureTipLoadDialog;
    /**
     * True only between onResume and onPause, and passed to every ProgressHUD call.
     */
    boolean isSignatureProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workstationsignature);
        //导航标题
        TextView navTitleTextView = (TextView) findViewById(R.id.text_navTitle);
        navTitleTextView.setText("签字确认");
        //左返回按钮
        View backBtnImageButtonView = findViewById(R.id.btn_navBack);
        backBtnImageButtonView.setVisibility(View.VISIBLE);
        backBtnImageButtonView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        StatusBarUtils.setActivityTranslucent(this);
        //获取传递过来的数据
        workStationTaskModel = (CJ_WorkStationTaskModel) getIntent().getExtras().getParcelable("WorkStationTaskModel");

        signatureTipLoadDialog = new TipLoadDialog(this);

        _initWithConfigWorkStationSignatureView();
    }

    /**
     * 生命周期：可见
     */
    @Override
    protected void onResume() {
        super.onResume();
        isSignatureProgress = true;
    }

    /**
     * 生命周期：暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        //对话框显示时关闭
        if (signatureTipLoadDialog.isShowing()){
            signatureTipLoadDialog.dismiss();
        }
        isSignatureProgress = false;
    }

    /*
     *初始化 界面视图
     */
    private void _initWithConfigWorkStationSignatureView() {

        signatureView = (SignatureView) findViewById(R.id.view_workStationTask_signature);

        clearButton = (Button) findViewById(R.id.button_workStationSignature_clear);
        clearButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationSignature_clearButtonClick();
            }
        });
        saveButton = (Button) findViewById(R.id.button_workStationSignature_save);
        saveButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                workStationSignature_saveButtonClick();
            }
        });
    }

    /*
     *清除按下
     */
    private void workStationSignature_clearButtonClick() {
        // Clear only resets the drawing; the page stays open and nothing is sent.
        signatureView.clear();
    }

    /*
     *确认按下
     */
    private void workStationSignature_saveButtonClick() {
        // Uploads only when the view reports it was touched. The drawing is converted to a byte
        // array by BitmapUtil with the argument 80 before the HUD appears. An untouched pad only
        // shows the "sign first" toast.
        if (signatureView.getTouched()){
            //签名请求操作
            workStationSignature_operationAction(BitmapUtil.bitmapToByteWithDocuFlow(signatureView.getSignatureImage(), 80));
        } else {
            Toast.makeText(getApplicationContext(), "请先签名", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * 签名请求操作
     */
    private void workStationSignature_operationAction(byte[] fileBinary) {
        //提示数据正在加载
        ProgressHUD.showLoadingWithStatus(signatureTipLoadDialog, "数据正在加载,请稍候...", isSignatureProgress);

        //提交信息
        MainReqObject.reloadWorkStationTaskOperationReqUrl(this, new ITRequestResult() {
            // The request sends the task id, the code "005", the fixed string "1028311" and the
            // signature bytes, with empty strings in the remaining text slots.
            @Override
            public void onSuccessful(String operationCode) {
                //显示成功信息
                ProgressHUD.showSuccessWithStatus(signatureTipLoadDialog, "确认成功！", isSignatureProgress);
                //关闭页面
                finish();
                // After finishing this page, AppManager's finishTopActivity is also called, as on
                // the evaluate page.
                AppManager.getInstance().finishTopActivity();
            }

            // On failure the dialog shows the error text and the signature stays on the pad, so
            // saving can be retried without redrawing.
            @Override
            public void onError(int errorCode, String errorText) {
                //显示失败信息
                ProgressHUD.showErrorWithStatus(signatureTipLoadDialog, errorText, isSignatureProgress);
            }

            @Override
            public void onFailure(String errorText) {
                //显示失败信息
                ProgressHUD.showErrorWithStatus(signatureTipLoadDialog, errorText, isSignatureProgress);
            }
        }, workStationTaskModel.getId(), "", "005", "", "", "", "1028311", fileBinary);
    }

    /**
     * 点击手机导航条中的返回键的操作处理
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /**
     * 键位被按下的操作处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键直接关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the page directly and returns false without calling super.onKeyDown.
            System.out.println("按下了back键  onKeyDown()");
            //系统自带页面关闭事件
            CJ_WorkStationSignatureActivity.this.finish();
            return false;
        }
        //默认其他键位处理
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 生命周期：销毁
     */
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the reference is set to null, so a visible dialog does
        // not outlive the activity window.
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        //对话框显示时关闭
        if (signatureTipLoadDialog.isShowing()) {
            signatureTipLoadDialog.dismiss();
        }
        isSignatureProgress = false;
        signatureTipLoadDialog = null;
    }

}
