/*
 * Shows the account settings screen: the unit, employee number and organization read through
 * SPUtils, an identity-verification status, the installed version, and buttons for a version
 * check, account management, two web pages, cache clearing and logout. The stored userName decides
 * the mode. For "demo01" fixed labels are shown and no network call is made. Otherwise onCreate
 * requests person info through MainReqObject and updates the verification row from the reply. The
 * verification button opens CJ_IdentityAuthActivity for a result, and a 1000/1001 result triggers
 * a second person-info load that also saves the returned user data.
 */
package com.belvotra.dishtreasure.pages.servicecenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_IdentityAuthModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_PersonModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UpdateVersionModel;
import com.belvotra.dishtreasure.pages.login.view.CJ_LoginActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_BaseWebActivity;
import com.belvotra.dishtreasure.utility.cache.MyDataBaseManager;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.belvotra.dishtreasure.utility.utils.UpdateAppManager;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.PackageUtils;
import com.prisatro.basefoundation.tools.SDCardUtils;
import com.prisatro.basefoundation.tools.SPUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonClickListener;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;
import com.prisatro.basefoundation.view.ActionSheetDialog;
import com.prisatro.basefoundation.view.AlertViewDialog;
import com.yaoqing.dialogtiplib.ProgressHUD;
import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

import java.util.HashMap;

public class CJ_SettingActivity extends AppCompatActivity {
    private TextView userTextView,userNameTextView,jobsTextView;
    private Button identityAuthButton;
    private ImageView identityAuthIconImageView;
    private TextView currentVerTextView;
    private Button currentVersionBuuton;
    private View accountManagerButton,seviceProtocolButton,privatePolicyButton;
    /**
     * Single loading dialog shared by the person-info and logout requests; it is created in
     * onCreate before any request can start and set to null in onDestroy.
     */
    private TipLoadDialog settingTipLoadDialog;
    /**
     * Passed as the last argument to every ProgressHUD call; set true in onCreate before the first
     * request, because onResume has not run yet at that point, and again in onResume, then set
     * false in onPause and onDestroy.
     */
    boolean isSettingProgress;
    /**
     * Stored login name, read once in onCreate with an empty-string default; every demo check
     * compares it with "demo01", so a missing value takes the normal-account path.
     */
    private String cjjf01_str;
    /**
     * Verification data from the latest successful person-info reply; it stays null until such a
     * reply arrives and is handed to CJ_IdentityAuthActivity as a Parcelable.
     */
    private CJ_IdentityAuthModel settingIdentityAuthModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        //设置title
        TextView textView = (TextView) findViewById(R.id.text_navTitle);
        textView.setText("设置");
        //设置沉浸式
        StatusBarUtils.setActivityTranslucent(CJ_SettingActivity.this);
        //添加Activity到堆栈
        AppManager.getInstance().addActivity(CJ_SettingActivity.this);

        //返回按钮
        View backSetButton = (View)findViewById(R.id.btn_navBack);
        //设置返回按钮可见
        backSetButton.setVisibility(View.VISIBLE);
        backSetButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_SettingActivity.this);
            }
        });

        // Must exist before the person-info request below and before onPause runs, since both use
        // it without a null check.
        settingTipLoadDialog = new TipLoadDialog(CJ_SettingActivity.this);

        //账号信息读取
        cjjf01_str = SPUtils.getValue(getApplicationContext(), "userName", "").toString();

        this._initWithConfigSettingView();

        // The demo account skips the request, so its verification row keeps the verified, disabled
        // state set during view setup.
        if(!cjjf01_str.equals("demo01")){
            this.isSettingProgress = true;
            // Tag 1 only refreshes the verification row; tag 2, used after a verification result,
            // also saves the returned user and unit data.
            this._reloadSettingPersonData(1);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Re-enables progress display when the screen comes back to the foreground after onPause
        // cleared the flag.
        isSettingProgress = true;
    }

    @Override
    protected void onPause(){
        super.onPause();
        // The loading dialog is closed when the screen leaves the foreground, and responses
        // arriving afterwards pass a false isSettingProgress to ProgressHUD.
        if(settingTipLoadDialog.isShowing()){
            settingTipLoadDialog.dismiss();
        }
        isSettingProgress = false;
    }

    private void _initWithConfigSettingView(){
        userTextView = (TextView)findViewById(R.id.text_settingUser);
        // For the demo account, fixed text replaces the stored unit name here and the stored
        // employee number below.
        if(!cjjf01_str.equals("demo01")){
            String agency_str = SPUtils.getValue(getApplicationContext(), "agencyCompany", "").toString();
            userTextView.setText(agency_str);
        }else{
            userTextView.setText("演示经销单位");
        }

        userNameTextView = (TextView)findViewById(R.id.text_settingUserName);
        if(!cjjf01_str.equals("demo01")) {
            String empNo_str = SPUtils.getValue(getApplicationContext(), "empNo", "").toString();
            userNameTextView.setText(empNo_str);
        }else{
            userNameTextView.setText("demo01");
        }

        jobsTextView = (TextView)findViewById(R.id.text_settingJobs);
        // The organization name is read in both modes and is empty when nothing is stored.
        String orgName_str = SPUtils.getValue(getApplicationContext(), "orgName", "").toString();
        jobsTextView.setText(orgName_str);

        identityAuthButton = (Button)findViewById(R.id.button_settingIdentityAuth);
        // Starts as verified and disabled; only a person-info reply whose isAuth is not "1"
        // enables it, and that happens after settingIdentityAuthModel is assigned, so a click
        // never passes a model that was never loaded.
        identityAuthButton.setText("已认证");
        identityAuthButton.setEnabled(false);
        identityAuthButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _identityAuthButtonClick();
            }
        });

        identityAuthIconImageView = (ImageView) findViewById(R.id.imageview_settingIdentityAuthIcon);
        identityAuthIconImageView.setVisibility(View.VISIBLE);

        currentVerTextView = (TextView)findViewById(R.id.text_settingCurrentVersion);
        String cerVersionname_str = PackageUtils.getVersionName(CJ_SettingActivity.this);
        // Shows "Version " followed by the installed versionName.
        currentVerTextView.setText("Version ".concat(cerVersionname_str));

        currentVersionBuuton = (Button)findViewById(R.id.button_settingCurrentVersion);
        currentVersionBuuton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                setting_reloadCurrentAppVersionData();
            }
        });

        accountManagerButton = (View)findViewById(R.id.button_setting_accountManager);
        accountManagerButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                setting_accountManagerButtonClick();
            }
        });
        privatePolicyButton = (View)findViewById(R.id.button_setting_privatePolicy);
        privatePolicyButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                setting_privatePolicyButtonClick();
            }
        });
        seviceProtocolButton = (View)findViewById(R.id.button_setting_seviceProtocol);
        seviceProtocolButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                setting_seviceProtocolButtonClick();
            }
        });

        Button clearCachDataButton = (Button)findViewById(R.id.button_settingClearCacheData);
        clearCachDataButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _clearCachDataAction();
            }
        });

        Button loginOutButton = (Button)findViewById(R.id.button_settingLoginOut);
        loginOutButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // Normal accounts log out through the server; the demo account only removes its
                // stored name and password locally and goes straight to the login screen.
                if(!cjjf01_str.equals("demo01")) {
                    _reloadLoginOutData();
                }else{
                    SPUtils.removeValue(getApplicationContext(), "userName");
                    SPUtils.removeValue(getApplicationContext(), "userPwd");

                    Intent loginNormalIntent = new Intent();
                    loginNormalIntent.setClass(CJ_SettingActivity.this, CJ_LoginActivity.class);
                    startActivity(loginNormalIntent);
                    //无过渡动画
                    overridePendingTransition(0, 0);
                    //退出界面
                    AppManager.getInstance().finishAllActivity();
                }
            }
        });
    }

    private void _reloadSettingPersonData(final int settingTag){

        //加载动画
        ProgressHUD.showLoadingWithStatus(settingTipLoadDialog,"数据正在加载，请稍候...",isSettingProgress);

        // The callbacks below run when the request finishes; the success path parses the reply and
        // rewrites the verification row.
        MainReqObject.reloadPersonInfo(CJ_SettingActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                //加载成功
                ProgressHUD.showSuccessWithStatus(settingTipLoadDialog,"个人信息获取成功！",isSettingProgress);
                // The reply is parsed as a map, and the "vfsUnitWareh", "user" and "isAuth" keys
                // are read from it.
                HashMap acceptDict_hashMap = FastJsonHelper.getJsonToBean(result,HashMap.class);

                CJ_IdentityAuthModel identityAuthModel = FastJsonHelper.getJsonObjectToBean(acceptDict_hashMap.get("vfsUnitWareh"), CJ_IdentityAuthModel.class);
                // Stored for both tags, so a later verification click always passes the newest
                // unit data.
                settingIdentityAuthModel = identityAuthModel;
                if(settingTag == 2) {
                    CJ_PersonModel personModel = FastJsonHelper.getJsonObjectToBean(acceptDict_hashMap.get("user"), CJ_PersonModel.class);
                    CJ_PersonModel.savePersonData(CJ_SettingActivity.this.getApplicationContext(), personModel);
                    // For tag 2 the unit name from the reply overwrites the stored agencyCompany
                    // value; the label already on screen, filled at startup, is not changed here.
                    SPUtils.putValue(CJ_SettingActivity.this.getApplicationContext(), "agencyCompany", identityAuthModel.getUnitName());
                }
                Object isAUth_object = acceptDict_hashMap.get("isAuth");
                // A missing isAuth becomes "2". Example: isAuth 1 shows the verified text,
                // disables the button and shows the icon; 0 or an absent key shows the unverified
                // text, enables the button and hides the icon.
                String isAUth_str = isAUth_object==null?"2":isAUth_object.toString();
                if(isAUth_str.equals("1")){
                    identityAuthButton.setText("已认证");
                    identityAuthButton.setEnabled(false);
                    identityAuthIconImageView.setVisibility(View.VISIBLE);
                }else{
                    identityAuthButton.setText("未认证");
                    identityAuthButton.setEnabled(true);
                    identityAuthIconImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int priority, String errorMsg) {
                // On error only the message is shown; the verification row keeps its previous
                // state.
                ProgressHUD.showErrorWithStatus(settingTipLoadDialog,errorMsg,isSettingProgress);
            }

            @Override
            public void onFailure(String errorMsg) {
                ProgressHUD.showErrorWithStatus(settingTipLoadDialog,errorMsg,isSettingProgress);
            }
        });
    }

    private void _identityAuthButtonClick(){
        Intent intent = new Intent();
        intent.setClass(CJ_SettingActivity.this, CJ_IdentityAuthActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("IdentityAuthModel",settingIdentityAuthModel);
        intent.putExtras(bundle);
        //启动页面，等待回调值
        startActivityForResult(intent,1000);
    }

    private void setting_reloadCurrentAppVersionData(){
        // The installed versionCode is captured before the request so the callback can compare it
        // with the server's value.
        final int app_version = PackageUtils.getVersionCode(CJ_SettingActivity.this);//获取当前安装版本号

        MainReqObject.reloadGetCurrentVersionReqUrl(CJ_SettingActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                //加载成功
                CJ_UpdateVersionModel mainUpdateVersionModel = FastJsonHelper.getJsonToBean(result, CJ_UpdateVersionModel.class);

                if(mainUpdateVersionModel != null){
                    // The server version is parsed as an integer. Example: installed 12 and server
                    // "13" opens the update prompt, while "12", a lower value or a null model
                    // shows the up-to-date toast. A non-numeric value makes Integer.valueOf throw
                    // NumberFormatException.
                    int versionCode = Integer.valueOf(mainUpdateVersionModel.getVersion());
                    if(app_version < versionCode) {
                        setting_showUpdateVersionAlertView(versionCode);
                    }else{
                        Toast.makeText(getApplicationContext(),"当前APP为最新版本！！！",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"当前APP为最新版本！！！",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int priority, String errorMsg) {
                // This request shows no loading dialog, so its errors are reported with a toast
                // instead of ProgressHUD.
                Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setting_showUpdateVersionAlertView(final int newVersion){
        // Storage permission is checked and requested before the prompt appears, ahead of any
        // download UpdateAppManager starts.
        SDCardUtils.verifyStoragePermissions(CJ_SettingActivity.this);//判断和申请sd卡权限

        final String newAppVersion_str = String.valueOf(newVersion);
        AlertViewDialog alertViewDialog = new AlertViewDialog(CJ_SettingActivity.this, "APP已更新", "请更新最新版本！！！",
                new String[]{"确定"}, new ButtonClickListener() {
            @Override
            public void buttonSelectClick(int buttonTag) {
                // Only button tag 2000 starts the download; the server version number is passed to
                // UpdateAppManager as a string.
                if(buttonTag == 2000){

                    UpdateAppManager updateAppManager = new UpdateAppManager(CJ_SettingActivity.this,
                            "http://203.0.113.10/vfs-file-server/download/app.apk",newAppVersion_str);
                    updateAppManager.showDownloadDialog();
                }
            }
        });
        alertViewDialog.showAlertViewDialog();
    }

    private void setting_accountManagerButtonClick(){
        Intent intent = new Intent();
        intent.setClass(CJ_SettingActivity.this,CJ_AccountManageActivity.class);
        startActivity(intent);
    }

    private void setting_privatePolicyButtonClick(){
        Intent intent = new Intent();
        intent.setClass(CJ_SettingActivity.this,CJ_BaseWebActivity.class);
        // CJ_BaseWebActivity is given the page title and address through these two extras; the
        // service-agreement button below uses the same keys.
        intent.putExtra("WebBaseTitle","隐私政策");
        intent.putExtra("WebBaseUrl","http://vfs-app.company.example:8080/docs/distributorPrivaPolicy.html");
        startActivity(intent);
    }

    private void setting_seviceProtocolButtonClick(){
        Intent intent = new Intent();
        intent.setClass(CJ_SettingActivity.this,CJ_BaseWebActivity.class);
        intent.putExtra("WebBaseTitle","服务协议");
        intent.putExtra("WebBaseUrl","http://vfs-app.company.example:8080/docs/service.html");
        startActivity(intent);
    }

    /**
     * 清理缓存数据
     */
    private void _clearCachDataAction(){
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, new String[]{"清理缓存数据"},
                new ButtonClickListener() {
                    @Override
                    public void buttonSelectClick(int buttonTag) {
                        // The callback does not check buttonTag, so any selection the sheet
                        // reports deletes the data in every table of the local database.
                        MyDataBaseManager.getInstance(CJ_SettingActivity.this).deleteAllTableData();
                        Toast.makeText(getApplicationContext(),"清理完成！",Toast.LENGTH_SHORT).show();
                    }
                });
        actionSheetDialog.showActionSheetDialog();
    }

    private void _reloadLoginOutData(){

        //加载动画
        ProgressHUD.showLoadingWithStatus(settingTipLoadDialog,"数据正在加载，请稍候...",isSettingProgress);

        //退出登录请求
        MainReqObject.reloadLoginOutReqUrl(CJ_SettingActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String result) {
                //加载成功
                ProgressHUD.showSuccessWithStatus(settingTipLoadDialog,"退出登录！",isSettingProgress);

                // Removes the stored "TestUserName" key, then hands the remaining cleanup of
                // stored person data to CJ_PersonModel.loginOutPersonData.
                SPUtils.removeValue(getApplicationContext(), "TestUserName");

                CJ_PersonModel.loginOutPersonData(getApplicationContext());

                Intent loginNormalIntent = new Intent();
                loginNormalIntent.setClass(CJ_SettingActivity.this, CJ_LoginActivity.class);
                startActivity(loginNormalIntent);
                //无过渡动画
                overridePendingTransition(0, 0);
                //退出界面
                AppManager.getInstance().finishAllActivity();
            }

            @Override
            public void onError(int priority, String errorMsg) {
                // On error or failure the user stays on this screen, still logged in, and only the
                // message is shown.
                ProgressHUD.showErrorWithStatus(settingTipLoadDialog,errorMsg,isSettingProgress);
            }

            @Override
            public void onFailure(String errorMsg) {
                ProgressHUD.showErrorWithStatus(settingTipLoadDialog,errorMsg,isSettingProgress);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match: 1000 comes from _identityAuthButtonClick and 1001 from the
        // verification screen. The reload uses tag 2, so the new user data and unit name are
        // saved.
        if (requestCode == 1000 && resultCode == 1001) {
            _reloadSettingPersonData(2);
        }
    }

    /**
     * 点击返回按钮调用方法
     */
    @Override
    public void onBackPressed() {
        // The default handling closes the screen; the print only logs the event.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    //监听手机物理按钮返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            // The back key is handled here by finishing through AppManager, which removes this
            // activity from its stack, instead of passing the key to super.onKeyDown.
            AppManager.getInstance().finishActivity(CJ_SettingActivity.this);
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //销毁
    @Override
    protected void onDestroy(){
        super.onDestroy();
        System.out.println("执行 onDestroy()");

        // The dialog is dismissed before its reference is cleared, because isShowing needs a
        // non-null dialog.
        if(settingTipLoadDialog.isShowing()){
            settingTipLoadDialog.dismiss();
        }

        // Clearing the flag and the dialog reference ends this screen's progress display.
        isSettingProgress = false;
        settingTipLoadDialog = null;
    }
}
