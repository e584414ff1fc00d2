/*
 * Shows the account settings screen with two entries: one opens CJ_AccountChangePwdActivity, and
 * the other shows a notice on how to apply for account deregistration. The activity registers
 * itself with AppManager in onCreate. Both the navigation back button and the hardware back key
 * then close it through AppManager.finishActivity instead of calling finish directly.
 */
package com.belvotra.dishtreasure.pages.servicecenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.AlertViewDialog;

//服务中心-->账户管理
public class CJ_AccountManageActivity extends AppCompatActivity {
    private View changePwdButton; //修改密码
    private View accountLogoutButton; //注销账号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountmanage);

        TextView navTitle = (TextView) findViewById(R.id.text_navTitle);
        navTitle.setText("设置");

        //设置全屏
        StatusBarUtils.setActivityTranslucent(this);
        // Registered so that AppManager can finish this screen, as the back button and back key
        // below do.
        AppManager.getInstance().addActivity(this);

        //返回按钮
        View backButton = findViewById(R.id.btn_navBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Closes through AppManager rather than finish(), matching the registration in
                // onCreate.
                AppManager.getInstance().finishActivity(CJ_AccountManageActivity.this);
            }
        });

        this._initWithConfigAccountManageView();
    }

    //初始化账户管理界面
    private void _initWithConfigAccountManageView() {
        //修改密码
        changePwdButton = (View) findViewById(R.id.button_accountManage_changePwd);
        changePwdButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                accountManage_changPwdButtonClick();
            }
        });

        //注销账户
        accountLogoutButton = (View) findViewById(R.id.button_accountManage_accountLogout);
        accountLogoutButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                accountManage_accountLogoutButtonClick();
            }
        });
    }

    //修改密码界面
    private void accountManage_changPwdButtonClick() {
        // No extras are passed; the change-password screen reads the user name from shared
        // preferences itself.
        Intent intent = new Intent(CJ_AccountManageActivity.this, CJ_AccountChangePwdActivity.class);
        startActivity(intent);
    }

    //注销账号(提示)
    private void accountManage_accountLogoutButtonClick() {
        // The notice has a single confirm button and tells the user to contact staff, with
        // handling within 15 working days; no deregistration request is sent from this screen.
        AlertViewDialog alertViewDialog = new AlertViewDialog(this, "申请注销账号", "请联系业务人员(或发送邮件至contact@mail.example)，我们将在15个工作日以内完成核查和处理！", new String[]{"确定"}, new ButtonClickListener() {
            // The listener does nothing with selectIndex; the dialog only informs.
            @Override
            public void buttonSelectClick(int selectIndex) {
            }
        });
        alertViewDialog.showAlertViewDialog();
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
        // The back key closes the screen through AppManager and returns false without calling
        // super, the same exit path as the navigation button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");

            AppManager.getInstance().finishActivity(CJ_AccountManageActivity.this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }
}
