/*
 * Lets the signed-in user change their password. Three fields are checked locally. The user name
 * stored in shared preferences is then sent with the old and new passwords through MainReqObject,
 * and the activity closes on success. One TipLoadDialog is shared by the validation errors, the
 * loading tip and the request callbacks. isAccountChangePwdProgress, true only between onResume
 * and onPause, is passed along with it to every ProgressHUD call.
 */
package com.belvotra.dishtreasure.pages.servicecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppUtil;
import com.prisatro.basefoundation.tools.SPUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

/**
 * Implements OnTouchListener so that touches on the scroll view hide the soft keyboard.
 */
public class CJ_AccountChangePwdActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Created in onCreate and set to null in onDestroy; every tip on this screen reuses this one
     * dialog.
     */
    private TipLoadDialog accountChangePwdTipLoadDialog;
    /**
     * Set true in onResume and false in onPause and onDestroy, and handed to each ProgressHUD call
     * together with the dialog.
     */
    boolean isAccountChangePwdProgress;

    private ScrollView accountChangePwdScrollView;

    private EditText oldPwdEditText; //初始密码
    private EditText oneNewPwdEditText; //新密码
    private EditText twoNewPwdEditText; //确认新密码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountchangepwd);

        TextView navTitle = (TextView) findViewById(R.id.text_navTitle);
        navTitle.setText("修改密码");

        //设置全屏
        StatusBarUtils.setActivityTranslucent(this);
        //返回按钮
        View backButton = findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        // Created here because onPause and onDestroy call isShowing on it without a null check.
        accountChangePwdTipLoadDialog = new TipLoadDialog(this);

        this._initWithConfigAccountChangePwdView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAccountChangePwdProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps a loading or error tip from staying up while another activity
        // is in front.
        if (accountChangePwdTipLoadDialog.isShowing()) {
            accountChangePwdTipLoadDialog.dismiss();
        }
        isAccountChangePwdProgress = false;
    }

    //初始化修改密码界面
    private void _initWithConfigAccountChangePwdView() {
        //滚动界面
        accountChangePwdScrollView = (ScrollView) findViewById(R.id.scrollview_accountChangePwd);
        // Sends touches on the scrolling content to onTouch, so tapping outside the fields hides
        // the keyboard.
        accountChangePwdScrollView.setOnTouchListener(this);

        oldPwdEditText = (EditText) findViewById(R.id.edit_accountChangePwd_oldPwd);
        oneNewPwdEditText = (EditText) findViewById(R.id.edit_accountChangePwd_onePwd);
        twoNewPwdEditText = (EditText) findViewById(R.id.edit_accountChangePwd_twoPwd);

        //修改密码按钮触发
        Button accountChangePwdButton = (Button) findViewById(R.id.button_accountChangePwd);
        accountChangePwdButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _reloadAccoungChangePwdData();
            }
        });
    }

    //修改密码结果
    private void _reloadAccoungChangePwdData() {
        // Checks run in this order and stop at the first failure: old empty, new empty,
        // confirmation empty, new equal to old, confirmation different. For example, old "a1", new
        // "a1" and confirmation "a1" pass the three emptiness checks and are rejected at the
        // fourth.
        if (TextUtils.isEmpty(oldPwdEditText.getText())) {
            ProgressHUD.showErrorWithStatus(accountChangePwdTipLoadDialog, "请输入初始密码!", isAccountChangePwdProgress);
            return;
        } else if (TextUtils.isEmpty(oneNewPwdEditText.getText())) {
            ProgressHUD.showErrorWithStatus(accountChangePwdTipLoadDialog, "密码不能为空!", isAccountChangePwdProgress);
            return;
        } else if (TextUtils.isEmpty(twoNewPwdEditText.getText())) {
            ProgressHUD.showErrorWithStatus(accountChangePwdTipLoadDialog, "请输入确认密码!", isAccountChangePwdProgress);
            return;
        } else if (oldPwdEditText.getText().toString().equals(oneNewPwdEditText.getText().toString())) {
            ProgressHUD.showErrorWithStatus(accountChangePwdTipLoadDialog, "新密码和原始密码不能一致！", isAccountChangePwdProgress);
            return;
        } else if (!oneNewPwdEditText.getText().toString().equals(twoNewPwdEditText.getText().toString())) {
            ProgressHUD.showErrorWithStatus(accountChangePwdTipLoadDialog, "新密码和确认密码不一致！", isAccountChangePwdProgress);
            return;
        }

        // Shown before the request starts; each callback below reuses the same dialog to report
        // its result.
        ProgressHUD.showLoadingWithStatus(accountChangePwdTipLoadDialog, "数据正在加载，请稍候...", isAccountChangePwdProgress);

        //数据请求
        ITRequestResult isuccess = new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                // The activity finishes right after the success tip, and the resulting onPause
                // dismisses the dialog if it is still showing.
                ProgressHUD.showSuccessWithStatus(accountChangePwdTipLoadDialog, "修改密码成功！", isAccountChangePwdProgress);
                CJ_AccountChangePwdActivity.this.finish();
            }

            @Override
            public void onError(int statusCode, String error) {
                // The error text from the callback is shown unchanged; statusCode is not used.
                ProgressHUD.showErrorWithStatus(accountChangePwdTipLoadDialog, error, isAccountChangePwdProgress);
            }

            @Override
            public void onFailure(String strMsg) {
                // Failure messages are shown the same way, and in both error paths the screen
                // stays open so the user can try again.
                ProgressHUD.showErrorWithStatus(accountChangePwdTipLoadDialog, strMsg, isAccountChangePwdProgress);
            }
        };

        // Reads the login name saved under "userName"; if nothing is stored, the default empty
        // string is sent.
        String curUserName_String = SPUtils.getValue(getApplicationContext(), "userName", "").toString();
        // Sends the user name, old password and new password; the confirmation field is used only
        // for the local match check.
        MainReqObject.reloadChangePwdDataReqUrl(this, isuccess, curUserName_String, oldPwdEditText.getText().toString(), oneNewPwdEditText.getText().toString());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) /* 点击键盘外部  关闭键盘  */ {
        // Only ACTION_DOWN hides the keyboard, once per gesture. Returning false lets the
        // ScrollView still handle the touch and scroll.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtil.hideSoftKeyboard(this);
        }
        return false;
    }

    //监听返回事件
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    //监听退出事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and returns false without passing the event
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // Repeats the onPause dismissal before the reference is dropped.
        if (accountChangePwdTipLoadDialog.isShowing()) {
            accountChangePwdTipLoadDialog.dismiss();
        }
        isAccountChangePwdProgress = false;
        accountChangePwdTipLoadDialog = null;
    }
}
