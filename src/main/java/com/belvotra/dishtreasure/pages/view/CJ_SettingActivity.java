/*
 * Shows the settings screen for the signed-in user. The business center, staff number, post and
 * app version come from stored preferences. The identity-auth state comes from a person-info
 * request sent in onCreate. The view setup must run before that request, because its success
 * callback writes to identityAuthButton and identityAuthIconImageView. The auth model from each
 * successful load is kept in settingIdentityAuthModel and handed to CJ_IdentityAuthActivity, and a
 * return with result 1001 reloads with tag 2, which also saves the person data. The other buttons
 * clear the local database tables or log out, which opens CJ_LoginActivity and calls AppManager's
 * finishAllActivity.
 */
package com.belvotra.dishtreasure.pages.view;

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

import com.belvotra.dishtreasure.CJ_LoginActivity;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.model.CJ_IdentityAuthModel;
import com.belvotra.dishtreasure.pages.model.CJ_PersonModel;
import com.belvotra.dishtreasure.utility.cache.MyDataBaseManager;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.JsonHelper;
import com.qing.basefoundation.tools.PackageUtils;
import com.qing.basefoundation.tools.SPUtils;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonClickListener;
import com.qing.basefoundation.utility.ButtonOnMultiClick;
import com.qing.basefoundation.view.ActionSheetDialog;

import java.util.HashMap;

public class CJ_SettingActivity extends AppCompatActivity {
    private TextView userTextView;  //营业中心
    private TextView userNameTextView;  //工号
    private TextView jobsTextView;  //岗位
    private TextView currentVerTextView;    //当前版本号
    private ImageView identityAuthIconImageView;  //认证图标
    private Button identityAuthButton;  //身份认证
    /**
     * Auth model from the latest successful person-info response. It stays null until the first
     * load succeeds, so a click before then puts a null IdentityAuthModel extra into the bundle.
     */
    private CJ_IdentityAuthModel settingIdentityAuthModel;

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_setting);
        //导航标题
        TextView textView = (TextView)findViewById(R.id.text_navTitle);
        textView.setText("设置");
        //状态栏
        StatusBarUtils.setActivityTranslucent(CJ_SettingActivity.this);
        //当前Activity对象添加
        AppManager.getInstance().addActivity(this);
        //左侧按钮
        View backView = findViewById(R.id.btn_navBack);
        backView.setVisibility(View.VISIBLE);
        // The back arrow closes the screen through AppManager, the same path onKeyDown takes for
        // the hardware back key.
        backView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
               //关闭当前界面
                AppManager.getInstance().finishActivity(CJ_SettingActivity.this);
            }
        });

        //UI布局搭建
        _initWithConfigSettingView();

        //加载设置界面个人信息
        _reloadSettingPersonData(1);
    }

    /**
     * Binds the views and fills the three info labels from preferences, where a missing key shows
     * the empty-string default. The labels are read only here, so a value that
     * _reloadSettingPersonData saves later appears the next time the screen is built.
     */
    private void _initWithConfigSettingView() {
        //营业中心
        userTextView = (TextView)findViewById(R.id.text_settingUser);
        (userTextView).setText(SPUtils.getValue(getApplicationContext(),
                "agencyCompany","").toString());
        //工号
        userNameTextView = (TextView)findViewById(R.id.text_settingUserName);
        (userNameTextView).setText(SPUtils.getValue(getApplicationContext(),
                "empNo","").toString());

        //岗位
        jobsTextView = (TextView)findViewById(R.id.text_settingJobs);
        jobsTextView.setText(SPUtils.getValue(getApplicationContext(),
                "orgName","").toString());

        //当前版本号
        currentVerTextView = (TextView)findViewById(R.id.text_settingCurrentVersion);
        currentVerTextView.setText("Version ".concat(PackageUtils.getVersionName(this)));

        //身份认证
        identityAuthButton = (Button)findViewById(R.id.button_settingIdentityAuth);
        // The button stays enabled until a response reports the user as authenticated; the success
        // callback then disables it.
        identityAuthButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _identityAuthButtonClick();
            }
        });

        //认证图片
        identityAuthIconImageView = (ImageView)findViewById(R.id.imageview_settingIdentityAuthIcon);

        //清理数据
        Button clearCachButton = (Button)findViewById(R.id.button_settingClearCacheData);
        clearCachButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _clearCachDataAction();
            }
        });

        //退出账号登录
        Button loginOutButton = (Button)findViewById(R.id.button_settingLoginOut);
        loginOutButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _reloadLoginOutData();
            }
        });
    }

    //加载个人信息：settingTag (1:获取个人信息 2:获取个人信息并保存)
    private void _reloadSettingPersonData(int settingTag) {
        MainReqObject.reloadPersonInfo(CJ_SettingActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String jsonResultStr) {
                Toast.makeText(getApplicationContext(),
                        "个人信息获取成功！",
                        Toast.LENGTH_SHORT).show();
                // The response is read as a generic map. vfsUnitWareh is then serialized back to
                // JSON so JsonHelper can bind that sub-object to CJ_IdentityAuthModel.
                HashMap<String,Object> resultMap = JsonHelper.toType(jsonResultStr,HashMap.class);

                //个人认证信息
                String unitStr = JsonHelper.toJson(resultMap.get("vfsUnitWareh"));
                CJ_IdentityAuthModel identityAuthModel = JsonHelper.toType(unitStr,CJ_IdentityAuthModel.class);
                settingIdentityAuthModel = identityAuthModel;

                // Tag 2 comes only from onActivityResult after the auth screen returns 1001.
                // onCreate passes 1, which refreshes the auth model and button state but skips
                // saving the person data and agencyCompany.
                if(settingTag == 2) //获取个人信息并保存数据
                {
                    //保存人员信息
                    String personStr = resultMap.get("user").toString();
                    CJ_PersonModel mainPersonModel = JsonHelper.toType(personStr,CJ_PersonModel.class);
                    CJ_PersonModel.savePersonData(getApplicationContext(),mainPersonModel);
                    //营业中心
                    SPUtils.putValue(getApplicationContext(),"agencyCompany",identityAuthModel.getUnitName());
                }

                //认证状态
                Object identityStatus = resultMap.get("isAuth");
                // A missing isAuth falls back to 2, so the screen shows not-authenticated. The
                // check is an exact string comparison with 1, so a value whose toString is
                // anything else, such as 0 or 2, takes the else branch.
                String identityString = "2";  //未认证
                if(identityStatus != null)
                {
                    identityString = identityStatus.toString();
                }
                if(identityString.equals("1"))  //已认证
                {
                    // In the authenticated state the button is disabled, so the auth screen can no
                    // longer be opened from here, and the badge icon is shown.
                    identityAuthButton.setText("已认证");
                    identityAuthButton.setEnabled(false);
                    identityAuthIconImageView.setVisibility(View.VISIBLE);

                }else   //未认证
                {
                    identityAuthButton.setText("未认证");
                    identityAuthButton.setEnabled(true);
                    identityAuthIconImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String mess) {
                // Both error paths only show the message, so the labels and button keep their
                // previous state.
                Toast.makeText(getApplicationContext(),
                        mess,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getApplicationContext(),
                        error,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    //设置认证
    private void _identityAuthButtonClick() {
        Intent intent = new Intent();
        intent.setClass(CJ_SettingActivity.this, CJ_IdentityAuthActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("IdentityAuthModel",settingIdentityAuthModel);
        intent.putExtras(bundle);
        // Request code 1000 is the value onActivityResult matches before reloading.
        startActivityForResult(intent,(int)1000);
    }

    //清理缓存数据
    private void _clearCachDataAction() {
        // The sheet has a single entry, so index is not checked. Any selection calls
        // deleteAllTableData and then shows the completion toast. Stored preferences are not
        // touched here.
        ActionSheetDialog dialog =
                new ActionSheetDialog(CJ_SettingActivity.this,
                        new String[]{"清理缓存数据"},
                        new ButtonClickListener() {
                            @Override
                            public void buttonSelectClick(int index) {
                                //清理数据库
                                MyDataBaseManager.getInstance(CJ_SettingActivity.this).deleteAllTableData();
                                //提示
                                Toast.makeText(getApplicationContext(),
                                        "清理完成！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
        dialog.showActionSheetDialog();
    }

    //退出登录
    private void _reloadLoginOutData() {
        // The local logout steps run only after the server call succeeds. On error or failure the
        // stored user data stays and only a toast appears.
        MainReqObject.reloadLoginOutReqUrl(CJ_SettingActivity.this, new ITRequestResult() {
            @Override
            public void onSuccessful(String jsonResultStr) {
                Toast.makeText(getApplicationContext(),
                        "退出登录！",
                        Toast.LENGTH_SHORT).show();

                //清除 配置信息
                SPUtils.removeValue(getApplicationContext(),
                        "TestUserName");

                //清空用户信息
                CJ_PersonModel.loginOutPersonData(getApplicationContext());

                //跳转重新登录
                Intent intent = new Intent();
                intent.setClass(CJ_SettingActivity.this, CJ_LoginActivity.class);
                startActivity(intent);
                // Zero animation ids switch to the login screen without a transition.
                overridePendingTransition(0,0);

                //清除全部Activity
                AppManager.getInstance().finishAllActivity();
            }

            @Override
            public void onError(int code, String mess) {
                Toast.makeText(getApplicationContext(),
                        mess,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getApplicationContext(),
                        error,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only result 1001 for request 1000 triggers the reload. A cancel or any other code leaves
        // the screen unchanged.
        if(requestCode == 1000 &&
           resultCode == 1001){

           //重新加载个人信息
           _reloadSettingPersonData(2);
        }
    }

    //监听物理Back键
    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, and the log line runs afterwards.
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    //监听物理Back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here without calling super.onKeyDown, so the default back
        // handling there is skipped. The screen closes through AppManager instead, and false is
        // returned to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_SettingActivity.this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }
}
