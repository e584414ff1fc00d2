/*
 * Lets the user change their password by validating three fields locally, then sending the stored
 * user name with the old and new passwords through MainReqObject. On success it moves on to either
 * the info-collection screen or the main screen, depending on the response's loginType. A single
 * TipLoadDialog created in onCreate shows every progress, error and success message.
 * isChangePwdProgress, true only between onResume and onPause, is passed with each message. The
 * launching intent must carry a "PositName" extra, which is kept only to forward to
 * CJ_InforCollectionActivity, and touching the scroll view hides the soft keyboard.
 */
package com.belvotra.dishtreasure.pages.login.view;

import android.content.Intent;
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
import com.belvotra.dishtreasure.pages.main.view.MainActivity;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.AppUtil;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.SPUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.HashMap;

public class CJ_ChangePwdActivity extends AppCompatActivity implements View.OnTouchListener{

    private EditText oldPwdEditText;
    private EditText oneNewPwdEditText;
    private EditText twoNewPwdEditText;
    /**
     * Read from the launch extras in onCreate and forwarded unchanged when the server reports
     * loginType 2.
     */
    private String positNameChangePwdStr;
    private ScrollView changPwdScrollView;

    private TipLoadDialog changePwdTipLoadDialog;
    /**
     * Package-private foreground flag that is set in onResume and cleared in onPause and
     * onDestroy. It is passed to every ProgressHUD call so those calls can tell whether the screen
     * is in front.
     */
    boolean isChangePwdProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);

        TextView navTitleText = (TextView)findViewById(R.id.text_navTitle);
        navTitleText.setText("修改密码");

        StatusBarUtils.setActivityTranslucent(this);
        AppManager.getInstance().addActivity(this);

        // getExtras is used directly, so this screen expects to be started with extras that
        // include "PositName".
        Bundle bundle = getIntent().getExtras();
        positNameChangePwdStr = bundle.getString("PositName");

        View navBackBtn = findViewById(R.id.btn_navBack);
        navBackBtn.setVisibility(View.VISIBLE);
        navBackBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_ChangePwdActivity.this);
            }
        });

        // Created once here and shared by every validation message and by all three request
        // callbacks.
        changePwdTipLoadDialog = new TipLoadDialog(this);

        _initWithConfigChangePwdView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isChangePwdProgress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so that no loading or result tip stays up while the screen is in the
        // background; clearing the flag then marks the screen as not in front for later
        // ProgressHUD calls.
        if (changePwdTipLoadDialog.isShowing()) {
            changePwdTipLoadDialog.dismiss();
        }
        isChangePwdProgress = false;
    }

    private void _initWithConfigChangePwdView() {
        changPwdScrollView = (ScrollView)findViewById(R.id.scrollview_changepwd);
        changPwdScrollView.setOnTouchListener(this);

        View decorView = getWindow().getDecorView();
        StatusBarUtils.linearScrollviewTranslucent(this, changPwdScrollView, decorView);

        oldPwdEditText = (EditText)findViewById(R.id.edit_changeOldPwd);
        oneNewPwdEditText = (EditText)findViewById(R.id.edit_changeNewOnePwd);
        twoNewPwdEditText = (EditText)findViewById(R.id.edit_changeNewTwoPwd);

        Button changePwdBtn = (Button)findViewById(R.id.button_changePwd);
        changePwdBtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _reloadChangePwdData();
            }
        });
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: the three empty checks,
     * then new equal to old, then new differing from the confirmation. For old "abc", new "abc"
     * and confirm "xyz", the user sees the new-equals-old message, not the mismatch one. The
     * request is sent only when every check passes.
     */
    private void _reloadChangePwdData() {
        if (TextUtils.isEmpty(oldPwdEditText.getText())) {
            ProgressHUD.showErrorWithStatus(changePwdTipLoadDialog, "请输入初始密码!", isChangePwdProgress);
        } else if (TextUtils.isEmpty(oneNewPwdEditText.getText())) {
            ProgressHUD.showErrorWithStatus(changePwdTipLoadDialog, "密码不能为空!", isChangePwdProgress);
        } else if (TextUtils.isEmpty(twoNewPwdEditText.getText())) {
            ProgressHUD.showErrorWithStatus(changePwdTipLoadDialog, "请输入确认密码!", isChangePwdProgress);
        } else if (oldPwdEditText.getText().toString().equals(oneNewPwdEditText.getText().toString())) {
            ProgressHUD.showErrorWithStatus(changePwdTipLoadDialog, "新密码和原始密码不能一致！", isChangePwdProgress);
        } else if (!oneNewPwdEditText.getText().toString().equals(twoNewPwdEditText.getText().toString())) {
            ProgressHUD.showErrorWithStatus(changePwdTipLoadDialog, "新密码和确认密码不一致！", isChangePwdProgress);
        } else {
            ProgressHUD.showLoadingWithStatus(changePwdTipLoadDialog, "数据正在加载，请稍候...", isChangePwdProgress);

            // User name saved under "userName", falling back to an empty string when nothing is
            // stored.
            String strGetUN = SPUtils.getValue(getApplicationContext(), "userName", "").toString();
            // The arguments after the callback are the user name, the old password and the new
            // password, in that order. The confirmation field is not sent because it was already
            // checked equal to the new one.
            MainReqObject.reloadChangePwdDataReqUrl(this, new ITRequestResult() {
                @Override
                public void onSuccessful(String json_result) {
                    ProgressHUD.showSuccessWithStatus(changePwdTipLoadDialog, "修改密码成功！", isChangePwdProgress);

                    // loginType defaults to 0 when the response carries none
                    int type = 0;
                    // The response is parsed as a generic map; a null map or an absent key routes
                    // to MainActivity. For {"loginType":2} the user goes to
                    // CJ_InforCollectionActivity with PositName, and any other value, such as 1,
                    // goes to MainActivity.
                    HashMap changePwdDic = FastJsonHelper.getJsonToBean(json_result, HashMap.class);
                    if (changePwdDic != null && changePwdDic.get("loginType") != null) {
                        type = FastJsonHelper.getJsonObjectToBean(changePwdDic.get("loginType"), Integer.class);
                    }

                    Intent towebViewIntent = new Intent();
                    if (type == 2) {
                        towebViewIntent.setClass(CJ_ChangePwdActivity.this, CJ_InforCollectionActivity.class);
                        Bundle towebViewData = new Bundle();
                        towebViewData.putString("PositName", positNameChangePwdStr);
                        towebViewIntent.putExtras(towebViewData);

                    } else {
                        towebViewIntent.setClass(CJ_ChangePwdActivity.this, MainActivity.class);
                    }
                    startActivity(towebViewIntent);
                }

                @Override
                public void onError(int code, String msg) {
                    // A server error and a transport failure both show their message text in the
                    // same dialog, and the screen stays open for another try.
                    ProgressHUD.showErrorWithStatus(changePwdTipLoadDialog, msg, isChangePwdProgress);
                }

                @Override
                public void onFailure(String errStr) {
                    ProgressHUD.showErrorWithStatus(changePwdTipLoadDialog, errStr, isChangePwdProgress);
                }
            }, strGetUN, oldPwdEditText.getText().toString(), oneNewPwdEditText.getText().toString());
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The keyboard is hidden only on the initial finger-down; returning false leaves the touch
        // unconsumed so the ScrollView still scrolls.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtil.hideSoftKeyboard(this);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through AppManager, the same way the nav back button
        // does; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_ChangePwdActivity.this);
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // The dialog is dismissed before its reference is nulled, so it does not outlive the
        // window it was attached to.
        if (changePwdTipLoadDialog.isShowing()) {
            changePwdTipLoadDialog.dismiss();
        }
        isChangePwdProgress = false;
        changePwdTipLoadDialog = null;
    }

}
