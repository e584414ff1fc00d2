/*
 * Shows a web page whose title and address arrive as the intent extras "BaseWebTitle" and
 * "BaseWebUrl", in a WebView that has JavaScript on and a custom WebViewClient. The client routes
 * each link by the mode in isDownLoadCar99. In mode 1, weixin, alipays, tel and car99 links go to
 * the system through ACTION_VIEW. If that launch throws, the mode becomes 2, and the next link
 * ending in ".apk" opens a download dialog and resets the mode to 1. Other links load in the same
 * view, and both the on-screen back button and the hardware back key finish the activity through
 * AppManager.
 */
package com.belvotra.dishtreasure.pages.applycenter.view;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.utility.utils.DownLoadCar99Manager;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

/**
 * Description: 二手车估值网页活动
 */
public class CJ_UsedCarEvalWebActivity extends AppCompatActivity {

    private String baseWebTitleStr;                     //网页标题

    private String baseWebUrlStr;                       //变数网址
    private WebView usedCarRecordWebView;               //交易记录视图

    /**
     * Link-handling mode shared by onCreate and the WebViewClient: 1 hands the listed app schemes
     * to the system, 2 waits for an ".apk" link; it only moves to 2 when a scheme launch throws.
     */
    private int isDownLoadCar99;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usedcarrecord);

        //状态栏背景，透明化
        StatusBarUtils.setActivityTranslucent(CJ_UsedCarEvalWebActivity.this);

        //将当前 Activity 添加到堆栈
        AppManager.getInstance().addActivity(this);

        //设置窗口标题，和链接网址
        TextView navTitle = (TextView) findViewById(R.id.text_navTitle);

        //设置返回按钮的点击事件
        View navBack = findViewById(R.id.btn_navBack);
        navBack.setVisibility(View.VISIBLE);
        navBack.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_UsedCarEvalWebActivity.this);
            }
        });

        // getExtras() is used directly, so the starting intent must carry a bundle; a missing key
        // leaves a null title here and a null url below.
        baseWebTitleStr = this.getIntent().getExtras().getString("BaseWebTitle");
        navTitle.setText(baseWebTitleStr);
        baseWebUrlStr = this.getIntent().getExtras().getString("BaseWebUrl");

        // Every new screen starts in scheme-handoff mode.
        isDownLoadCar99 = 1;

        //初始化，配置交易记录视图
        _initWithConfigUsedCarRecordView();

    }

    //初始化，配置交易记录视图
    private void _initWithConfigUsedCarRecordView() {
        //WebView 加载web资源
        usedCarRecordWebView = (WebView) findViewById(R.id.webview_usedCarRecord);
        // baseWebUrlStr is read in onCreate before this method is called, so this method must stay
        // after those reads.
        usedCarRecordWebView.loadUrl(baseWebUrlStr);

        //启用支持 javasript
        usedCarRecordWebView.getSettings().setJavaScriptEnabled(true);

        // 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
        // 则返回true,否则返回false.
        usedCarRecordWebView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Logs every requested url, tagged with the activity's toString text.
                Log.i(String.valueOf(CJ_UsedCarEvalWebActivity.this), url);

                // A null url is left to the WebView by returning false.
                if (url == null) return false;
                try {
                    if (isDownLoadCar99 == 1 && (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("tel://") || url.startsWith("car99://"))) {  // 如果是微信Url协议，微信支付；如果是alipays://协议跳转到支付宝
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (isDownLoadCar99 == 2 && url.endsWith(".apk")) {
                        isDownLoadCar99 = 1;
                        //进行Apk下载
                        DownLoadCar99Manager mDownLoadCar99Manager = new DownLoadCar99Manager(CJ_UsedCarEvalWebActivity.this, url, "1");
                        mDownLoadCar99Manager.showDownloadDialog();
                        // Returning false lets the WebView go on with the ".apk" url itself after
                        // the dialog is shown.
                        return false;
                    }
                } catch (Exception e) { //防止crash(如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Switching to mode 2 means the next ".apk" link shows the download dialog;
                    // returning true keeps the WebView from loading the scheme url.
                    isDownLoadCar99 = 2;
                    return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转
                }

                // All remaining links load in this same view, including scheme links while in mode
                // 2 and non-apk links; true marks the load as handled by the app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时，不继续加载
                handler.cancel();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the whole screen through AppManager instead of stepping back in the
        // page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(this);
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
