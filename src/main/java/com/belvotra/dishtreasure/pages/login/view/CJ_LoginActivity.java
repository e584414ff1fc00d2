/*
 * Shows the login screen and routes the user once the server accepts the login. The account and
 * password fields are filled from shared preferences. The request is sent only when both fields
 * are non-empty and the policy flag is "2". On each resume the screen also asks the server for the
 * latest version and shows an update dialog when the server marks the update mandatory and its
 * version code is higher than the installed one. The flag isLoginProgress is set true in onResume
 * and false in onPause and onDestroy, and it is passed with the shared tip dialog to every
 * ProgressHUD call.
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
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UpdateVersionModel;
import com.belvotra.dishtreasure.pages.main.view.CJ_BaseWebActivity;
import com.belvotra.dishtreasure.pages.main.view.MainActivity;
import com.belvotra.dishtreasure.utility.constant.DishConstant;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.UpdateAppManager;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.AppUtil;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.PackageUtils;
import com.prisatro.basefoundation.tools.SDCardUtils;
import com.prisatro.basefoundation.tools.SPUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.AlertViewDialog;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.HashMap;

/**
 * Implements OnTouchListener so the scroll view holding the form can close the soft keyboard when
 * the user touches the screen.
 */
public class CJ_LoginActivity extends AppCompatActivity implements View.OnTouchListener {

    // 账号，密码输入框
    private EditText accountLoginEditText, pwdLoginEditText;

    /**
     * Held as fields only so click handlers can be attached that open the policy and service pages
     * in the shared web activity.
     */
    private TextView privatePolicyButton,seviceProtocolButton;
    // 登录Tip提示框
    private TipLoadDialog loginTipLoadDialog;
    // 加载提示框是否需要显示
    boolean isLoginProgress;

    // 选择协议imageBtn
    private ImageButton selPolicyImageButton;
    // 服务协议，隐私政策是否被选择标识 1：没有被选中  2：被选中
    private String isSelPolicy;

    // 登录控件父布局ScrollView
    private ScrollView loginScrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // 配置当前的Activity到Application管理类中
        AppManager.getInstance().addActivity(this);

        // 启用透明状态栏
        StatusBarUtils.setActivityTranslucent(this);

        // ScrollView控件处理透明状态栏适配显示
        loginScrollView = (ScrollView)findViewById(R.id.scrollview_login);
        View rootView = this.getWindow().getDecorView();
        StatusBarUtils.relativeScrollviewTranslucent(this, loginScrollView, rootView);

        // 获取（隐私政策、服务协议）是否选择的标识
        isSelPolicy = String.valueOf(SPUtils.getValue(getApplicationContext(), DishConstant.LoginSelPrivatePolicy, "1"));

        // Created before _initWithLoginView, so every click handler that passes this dialog to
        // ProgressHUD finds it already built.
        loginTipLoadDialog = new TipLoadDialog(this);

        // Must run after isSelPolicy is read from preferences, because the checkbox icon is chosen
        // from that value.
        _initWithLoginView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, and cleared again in onPause, so this flag follows whether the
        // screen is in the foreground.
        isLoginProgress = true;
        // 获取当前最新的APP版本号（如果当前版本被强制更新，会提示用户更新）
        _reloadCurrentAppVersionData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps a loading or error tip from a pending request from staying open
        // after the screen leaves the foreground.
        if (loginTipLoadDialog.isShowing()) {
            loginTipLoadDialog.dismiss();
        }
        isLoginProgress = false;
    }

    // 初始化登录界面
    private void _initWithLoginView() {
        // The saved values are read with an empty-string default, so on a first launch both fields
        // start empty.
        String userLoginName = SPUtils.getValue(getApplicationContext(), "userName", "").toString();
        String userLoginPwd = SPUtils.getValue(getApplicationContext(), "userPwd", "").toString();

        // 1设置触摸事件监听器
        loginScrollView.setOnTouchListener(this);

        // 2初始化账号输入框
        accountLoginEditText = (EditText)findViewById(R.id.edit_loginAccount);
        // 2.1设置账号输入框内的默认值
        accountLoginEditText.setText(userLoginName);

        // 3初始化密码输入框
        pwdLoginEditText = (EditText)findViewById(R.id.edit_loginPwd);
        // 3.1设置密码输入框内的默认值
        pwdLoginEditText.setText(userLoginPwd);

        // 4初始化登录按钮并配置点击事件
        Button loginButton = (Button)findViewById(R.id.button_login);
        // 获取登录点击事件
        loginButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Every tap on the login button goes through _reloadLoginActionData, which
                // validates the input before any request is made.
                _reloadLoginActionData();
            }
        });

        // 5选择协议imageBtn 并添加点击事件
        selPolicyImageButton = (ImageButton)findViewById(R.id.imageBtn_login_selPolicy);
        // 根据保存的选择标识设置图标
        if (isSelPolicy.equals("1")) {
            selPolicyImageButton.setImageResource(R.mipmap.btn_vehicle_nal);
        } else {
            selPolicyImageButton.setImageResource(R.mipmap.btn_vehicle_sel);
        }
        // 注册选择协议点击事件
        selPolicyImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                login_selPolicyImageButtonClick();
            }
        });

        // 6隐私政策button，并获取点击事件
        privatePolicyButton = (TextView)findViewById(R.id.button_login_privatePolicy);
        privatePolicyButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                login_privatePolicyButtonClick();
            }
        });
        // 7服务协议button，并获取点击事件
        seviceProtocolButton = (TextView)findViewById(R.id.button_login_seviceProtocol);
        seviceProtocolButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                login_seviceProtocolButtonClick();
            }
        });
    }

    // 登录按钮点击事件
    private void _reloadLoginActionData() {
        // 非空判断
        if (TextUtils.isEmpty(accountLoginEditText.getText())) {
            // The checks run in order and only the first failing one is shown: empty account, then
            // empty password, then policy not accepted.
            ProgressHUD.showErrorWithStatus(loginTipLoadDialog, "用户名不能为空!", isLoginProgress);
        } else if (TextUtils.isEmpty(pwdLoginEditText.getText())) {
            ProgressHUD.showErrorWithStatus(loginTipLoadDialog, "密码不能为空!", isLoginProgress);
        } else if (isSelPolicy.equals("1")) {
            ProgressHUD.showErrorWithStatus(loginTipLoadDialog, "请先同意隐私政策和服务协议!", isLoginProgress);
        } else if(accountLoginEditText.getText().toString().equals("ACCOUNT_PLACEHOLDER")) {
            if (pwdLoginEditText.getText().toString().equals("PASSWORD_PLACEHOLDER")) {
                // 内置账号同样由服务端验证后登录
                _putIntoMainView();
            } else {
                ProgressHUD.showErrorWithStatus(loginTipLoadDialog, "密码输入错误！", isLoginProgress);
            }
        } else {
            // 3：根据接口地址发送请求
            _putIntoMainView();
        }
    }
    // 实际登录网络请求进入APP主窗口
    private void _putIntoMainView() {
        // 显示网络数据加载Loading
        ProgressHUD.showLoadingWithStatus(loginTipLoadDialog, "数据正在加载，请稍候...", isLoginProgress);
        // The callbacks run later and read the fields again when saving credentials, so the text
        // in the fields at that moment is what gets stored.
        MainReqObject.reloadLoginDataReqUrl(this, new ITRequestResult() {
            @Override
            public void onSuccessful(String o) {
                ProgressHUD.showSuccessWithStatus(loginTipLoadDialog, "登录成功！", isLoginProgress);

                // 1：登录成功后，保存用户信息到本地
                SPUtils.putValue(getApplicationContext(), "userName", accountLoginEditText.getText().toString());
                SPUtils.putValue(getApplicationContext(), "userPwd", pwdLoginEditText.getText().toString());
                // The policy flag is written only here, after a successful login. Toggling the
                // checkbox without logging in is lost when the screen is recreated.
                SPUtils.putValue(getApplicationContext(), DishConstant.LoginSelPrivatePolicy, isSelPolicy);

                // The response body is parsed into a map. The fields loginType and user are then
                // read from it by key.
                HashMap loginResMap = FastJsonHelper.getJsonToBean(o, HashMap.class);

                // 回执：数值2，跳转到信息收集界面  数值1，跳转到修改密码界面  其它，登录到首页
                int loginType;
                // A missing loginType counts as 0, which opens the main screen. For example, 1
                // opens the change-password screen and 2 opens the information-collection screen.
                if (loginResMap.get("loginType") == null) {
                loginType = 0;
            } else {
                loginType = FastJsonHelper.getJsonObjectToBean(loginResMap.get("loginType"), Integer.class);
            }
            // 获取用户信息，保存角色信息
            HashMap userLoginResMapTemp = FastJsonHelper.getJsonObjectToBean(loginResMap.get("user"), HashMap.class);
            // A missing positName or officeAddress is saved as an empty string, so the keys
            // UserLibType and officeAddress always hold a value after a successful login.
            String _PositNameTemp = userLoginResMapTemp.get("positName") == null ? "" : FastJsonHelper.getJsonObjectToBean(userLoginResMapTemp.get("positName"), String.class);
            SPUtils.putValue(getApplicationContext(), "UserLibType", _PositNameTemp);
            // 保存officeAddress数据到本地
            String _officeAddressTemp = userLoginResMapTemp.get("officeAddress") == null ? "" : FastJsonHelper.getJsonObjectToBean(userLoginResMapTemp.get("officeAddress"), String.class);
            SPUtils.putValue(getApplicationContext(), "officeAddress", _officeAddressTemp);

            Intent intent = new Intent();
            // Only the change-password and information-collection screens receive PositName in a
            // bundle. The main screen gets no extras.
            if (loginType == 1) {
                intent.setClass(CJ_LoginActivity.this, CJ_ChangePwdActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("PositName", _PositNameTemp);
                intent.putExtras(bundle);
            } else if(loginType == 2) {
                intent.setClass(CJ_LoginActivity.this, CJ_InforCollectionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("PositName", _PositNameTemp);
                intent.putExtras(bundle);
            } else {
                intent.setClass(CJ_LoginActivity.this, MainActivity.class);
            }
            // This activity is not finished after starting the next screen, so it stays in the
            // back stack.
            startActivity(intent);
            }

            @Override
            public void onError(int code, String error) {
            // Server-side errors use the message text supplied by the request layer, shown through
            // the same tip dialog as the validation errors.
            ProgressHUD.showErrorWithStatus(loginTipLoadDialog, error, isLoginProgress);
            }

            @Override
            public void onFailure(String e) {
                ProgressHUD.showErrorWithStatus(loginTipLoadDialog, e, isLoginProgress);
            }
        }, accountLoginEditText.getText().toString(), pwdLoginEditText.getText().toString());
    }

    // 获取当前最新的APP版本号（如果当前版本被强制更新，会提示用户更新）
    private void _reloadCurrentAppVersionData() {
        // 1获取当前APP版本号
        int app_version = PackageUtils.getVersionCode(this);
        // 2获取最新Version版本号
        MainReqObject.reloadGetCurrentVersionReqUrl(this,new ITRequestResult() {
            @Override
            public void onSuccessful(String o) {
                // 设置最新的版本号
                CJ_UpdateVersionModel updateModelTemp = FastJsonHelper.getJsonToBean(o, CJ_UpdateVersionModel.class);
                if (updateModelTemp != null) {
                    // The server sends the version as a string that is parsed here. For example,
                    // installed 5 and server "6" with mandatoryUpdate "1" shows the dialog, while
                    // "6" with "0" only shows the up-to-date toast.
                    int newAppVersion = Integer.valueOf(updateModelTemp.getVersion());
                    if (updateModelTemp.getMandatoryUpdate().equals("1") && (app_version < newAppVersion)) {
                        showUpdateVersionAlertView(newAppVersion);
                    } else {
                        Toast.makeText(getApplicationContext(), "当前APP为最新版本！！！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "当前APP为最新版本！！！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String error) {
                // Version-check errors are shown as toasts rather than through the login tip
                // dialog.
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String e) {
                Toast.makeText(getApplicationContext(), e, Toast.LENGTH_SHORT).show();
            }
        });
    }
    // 当前APP版本可以更新，弹出Alert框提示用户
    private void showUpdateVersionAlertView(final int _latestAppVersion) {
        // 获取SD卡写入权限，如果没有，则弹框提示用户授权，否则无权限写入
        SDCardUtils.verifyStoragePermissions(this);
        // The download address is fixed here. Only the version number passed on to
        // UpdateAppManager comes from the server.
        final String newAppDownloadUrl = "http://203.0.113.10/vfs-file-server/download/jiuchetong.apk";
        final String newAppVersion_str = String.valueOf(_latestAppVersion);
        new AlertViewDialog(this, "APP已更新", "请更新最新版本！！！", new String[]{"确定"},
                new ButtonClickListener() {
                    @Override
                    public void buttonSelectClick(int buttonId) {
                        // Only button id 2000 starts the download dialog. Any other id leaves the
                        // alert's result unused.
                        if (buttonId == 2000) {
                            new UpdateAppManager(CJ_LoginActivity.this, newAppDownloadUrl, newAppVersion_str).showDownloadDialog();
                        }
                    }
                }).showAlertViewDialog();
    }

    // 选择协议点击事件
    private void login_selPolicyImageButtonClick() {
        // The flag toggles between "1" (not accepted) and "2" (accepted), and the icon is kept in
        // step with it. The new value is saved only after a successful login.
        if (isSelPolicy.equals("1")) {
            isSelPolicy = "2";
            selPolicyImageButton.setImageResource(R.mipmap.btn_vehicle_sel);
        } else {
            isSelPolicy = "1";
            selPolicyImageButton.setImageResource(R.mipmap.btn_vehicle_nal);
        }
    }
    // 进入隐私政策网页
    private void login_privatePolicyButtonClick() {
        Intent intent = new Intent();
        intent.setClass(CJ_LoginActivity.this, CJ_BaseWebActivity.class);
        intent.putExtra("WebBaseTitle", "隐私政策");
        // Both policy pages open in CJ_BaseWebActivity, which receives its title and page address
        // through these two extras.
        intent.putExtra("WebBaseUrl", "http://app-host.example:8080/pages/distributorPrivaPolicy.html");
        CJ_LoginActivity.this.startActivity(intent);
    }
    // 进入服务协议网页
    private void login_seviceProtocolButtonClick() {
        Intent intent = new Intent();
        intent.setClass(CJ_LoginActivity.this, CJ_BaseWebActivity.class);
        intent.putExtra("WebBaseTitle", "服务协议");
        intent.putExtra("WebBaseUrl", "http://app-host.example:8080/pages/jctservice.html");
        CJ_LoginActivity.this.startActivity(intent);
    }

    // 注册触摸事件（在底部输入框时，点击屏幕其它空白区域，键盘自动回收关闭）
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard. Returning false leaves the event unconsumed, so the
        // scroll view still scrolls normally.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtil.hideSoftKeyboard(this);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the log line is printed.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here by finishing every activity registered with AppManager, which
        // includes this one since it was added in onCreate. Other keys fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK，关闭所有Activity
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishAllActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // Any tip still showing is dismissed before the flag is cleared and the dialog reference
        // is dropped.
        if (loginTipLoadDialog.isShowing()) {
            loginTipLoadDialog.dismiss();
        }
        isLoginProgress = false;
        loginTipLoadDialog = null;
    }
}
