/*
 * Splash screen that first checks whether privacy-policy consent is stored in preferences. Without
 * it, CJ_PrivatePolicyDialog is shown, and its callbacks open the policy or terms pages, close the
 * app on refusal, or on agreement store the consent, start the timer and run the application's
 * deferred setup. With consent, CustomTimer starts at once, and each callback counts splashTime
 * down until the login screen opens. The back key is swallowed throughout.
 */
package com.belvotra.dishtreasure.pages.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.belvotra.dishtreasure.BaseApplication;
import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.login.view.CJ_LoginActivity;
import com.belvotra.dishtreasure.utility.constant.DishConstant;
import com.belvotra.dishtreasure.utility.utils.CJ_PrivatePolicyDialog;
import com.prisatro.basefoundation.tools.SPUtils;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.CustomTimer;

/**
 * 加载页
 */

public class SplashActivity extends AppCompatActivity implements CustomTimer.CustomTimerListener,CJ_PrivatePolicyDialog.PrivatePolicyOnListener {

    /**
     * Stays null until consent is known, which is why onDestroy checks it before use.
     */
    private CustomTimer customTimer;
    /**
     * Timer callbacks remaining before login: starting at 3, the third callback takes it 2, 1, 0
     * and leaves the screen.
     */
    private int splashTime;

    private CJ_PrivatePolicyDialog privatePolicyDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        StatusBarUtils.setActivityTranslucent(this);
        splashTime =  3;

        // Consent is recognised only by the exact marker string that agreePrivatePolicyButtonClick
        // stores.
        if (!String.valueOf(SPUtils.getValue(getApplicationContext(),DishConstant.PrivatePolicy,"")).equals("PrivatePolicy")){
            privatePolicyDialog = new CJ_PrivatePolicyDialog(SplashActivity.this);
            privatePolicyDialog.setmListener(SplashActivity.this);
            privatePolicyDialog.showPrivatePolicyDialog();
        } else {
            customTimer = new CustomTimer(SplashActivity.this);
        }
    }

    @Override
    public void startCustomTimerAction() {
        splashTime = splashTime - 1;
        if (splashTime <= 0){
            // Callbacks are removed before navigating so no further ticks reach this finishing
            // activity.
            customTimer.removeRunnableCallBack();
            startActivity(new Intent(SplashActivity.this, CJ_LoginActivity.class));
            overridePendingTransition(0, 0); //去掉切换时的动画效果
            finish();
        }
    }

    //  ***** 隐私政策提示  *****
    @Override
    public void checkPrivatePolicyButtonClick() {
        Intent intent = new Intent();
        intent.setClass(this, CJ_BaseWebActivity.class);
        intent.putExtra("WebBaseTitle","隐私政策");
        intent.putExtra("WebBaseUrl","http://app.example:8080/docs/privacy-policy.html");
        startActivity(intent);
        overridePendingTransition(0, 0); //去掉切换时的动画效果
    }

    @Override
    public void checkSeviceProtocolButtonClick() {
        Intent intent = new Intent();
        intent.setClass(this, CJ_BaseWebActivity.class);
        intent.putExtra("WebBaseTitle","服务协议");
        intent.putExtra("WebBaseUrl","http://app.example:8080/docs/service-terms.html");
        startActivity(intent);
        overridePendingTransition(0, 0); //去掉切换时的动画效果
    }

    @Override
    public void notAgreePrivatePolicyButtonClick() {
        // Refusal closes the splash without starting the timer, so the login screen is never
        // reached.
        privatePolicyDialog.dismissPrivatePolicyDialog();
        finish();
    }

    @Override
    public void agreePrivatePolicyButtonClick() {
        // Storing the marker makes later launches skip the dialog and start the timer directly.
        SPUtils.putValue(getApplicationContext(),DishConstant.PrivatePolicy,"PrivatePolicy");
        privatePolicyDialog.dismissPrivatePolicyDialog();

        customTimer = new CustomTimer(SplashActivity.this);

        BaseApplication application = (BaseApplication)getApplication();
        // This is the only place in this class that runs the application's setup, and only after
        // consent is given.
        application._initWithConfigApplication();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            System.out.println("按下了back键  onKeyDown()");
            // Returning true marks the back key handled, so super.onKeyDown never runs and the
            // splash cannot be left this way.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is null while the dialog is pending or after a refusal, hence the check.
        if (customTimer != null) {
            customTimer.removeRunnableCallBack();
        }
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }

}
