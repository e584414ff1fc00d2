/*
 * Shows a web page in a WebView under a title bar, both taken from the launching Intent's
 * "WebBaseTitle" and "WebBaseUrl" extras. onCreate sets up the title bar and back button, then
 * hands off to _initWithConfigBaseWebView. That method starts the load, configures the WebView and
 * installs a client that keeps link navigation inside this view and stops on certificate errors.
 * Closing, by the on-screen button or the hardware back key, goes through AppManager's
 * finishActivity, matching the addActivity registration made at creation.
 */
package com.belvotra.dishtreasure.pages.main.view;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.prisatro.basefoundation.tools.AppManager;
import com.prisatro.basefoundation.tools.StatusBarUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

public class CJ_BaseWebActivity extends AppCompatActivity {

    private String baseWebUrl;
    private String baseWebTitle;
    private WebView baseWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_baseweb);
        StatusBarUtils.setActivityTranslucent(this);
        // Registering with AppManager lets the back button and the back key close this screen
        // through AppManager.finishActivity below.
        AppManager.getInstance().addActivity(this);

        TextView navTitleTextView = this.findViewById(R.id.text_navTitle);
        View backImageButton = this.findViewById(R.id.btn_navBack);

        backImageButton.setVisibility(View.VISIBLE);
        backImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View view) {
                AppManager.getInstance().finishActivity(CJ_BaseWebActivity.this);
            }
        });

        Intent intentObj = this.getIntent();
        // Either extra may be absent, in which case getStringExtra yields null and the title or
        // URL is null.
        this.baseWebTitle = intentObj.getStringExtra("WebBaseTitle");
        this.baseWebUrl = intentObj.getStringExtra("WebBaseUrl");

        navTitleTextView.setText(this.baseWebTitle);
        this._initWithConfigBaseWebView();
    }

    private void _initWithConfigBaseWebView(){
        this.baseWebView = this.findViewById(R.id.webView_base);
        this.baseWebView.loadUrl(this.baseWebUrl);

        this.baseWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.baseWebView.getSettings().setSupportZoom(true);          //支持页面缩放
        this.baseWebView.getSettings().setBuiltInZoomControls(false);
        this.baseWebView.getSettings().setUseWideViewPort(false);
        this.baseWebView.getSettings().setLoadWithOverviewMode(true); //设置webview推荐使用的窗口，使html界面自适应屏幕
        this.baseWebView.getSettings().setAppCacheEnabled(true);
        this.baseWebView.getSettings().setDomStorageEnabled(true);
        this.baseWebView.getSettings().setJavaScriptEnabled(true);

        this.baseWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {   // API大于或等于24，直接调用该方法（功能等同于下一个方法）
                // Returning true tells the WebView the app handled the navigation, and loading the
                // URL into the same view keeps the link inside this screen.
                if (Build.VERSION.SDK_INT >= 21) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {     // API小于24，调用此方法
                // Only http and https URLs are loaded here; any other scheme still returns true,
                // so the WebView neither loads it nor passes it on and the tap does nothing.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView stop the load instead of continuing past the
                // certificate problem.
                handler.cancel();  //证书错误时停止加载页面
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    /** 监听返回键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through AppManager and returns without calling super, so
        // the WebView's own page history is not stepped back first.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            System.out.println("按下了back键  onKeyDown()");
            AppManager.getInstance().finishActivity(CJ_BaseWebActivity.this);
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
