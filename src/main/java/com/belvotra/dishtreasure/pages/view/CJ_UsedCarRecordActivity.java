/*
 * Shows a valuation report for one order in a WebView. The order id arrives in the intent extras
 * under "UsedCarOrderId", is appended to URLUtil.UsedCarRecordReq, and the resulting page is
 * loaded. Links are kept inside the same WebView, and pages whose SSL certificate fails are not
 * loaded.
 */
package com.belvotra.dishtreasure.pages.view;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.utility.constant.URLUtil;
import com.qing.basefoundation.tools.AppManager;
import com.qing.basefoundation.tools.StatusBarUtils;
import com.qing.basefoundation.utility.ButtonOnMultiClick;

/*
 * 二手车评估报告Activity
 */
public class CJ_UsedCarRecordActivity extends AppCompatActivity{

    private WebView usedCarRecordWebView;

    private String usedCarOrderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usedcarrecord);

        TextView navTitleTextView = (TextView)findViewById(R.id.text_navTitle);
        navTitleTextView.setText("标志二手汽车评估报告");

        //修改状态栏颜色
        StatusBarUtils.setActivityTranslucent(this);

        // 添加Activity到堆栈
        AppManager.getInstance().addActivity(this);

        View backbtn = this.findViewById(R.id.btn_navBack);
        backbtn.setVisibility(View.VISIBLE);
        backbtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                AppManager.getInstance().finishActivity(CJ_UsedCarRecordActivity.this);
            }
        });

        Bundle bundle = this.getIntent().getExtras();
        // Expects extras carrying "UsedCarOrderId", as set by the list screen's item click or by
        // the evaluation screen. The id is appended directly to the report URL below.
        usedCarOrderId = bundle.getString("UsedCarOrderId");

        _initWithConfigUsedCarRecordView();
    }

    private void _initWithConfigUsedCarRecordView() {
        // The URL is the request prefix followed by the order id, with no separator added here.
        String usedCarRecordUrl = URLUtil.UsedCarRecordReq.concat(usedCarOrderId);

        usedCarRecordWebView = (WebView)findViewById(R.id.webview_usedCarRecord);
        usedCarRecordWebView.loadUrl(usedCarRecordUrl);

        // 支持javascript
        usedCarRecordWebView.getSettings().setJavaScriptEnabled(true);
        usedCarRecordWebView.setWebViewClient(new WebViewClient(){

            // Loads each link in this WebView and returns true to mark the navigation as handled,
            // so no external browser is opened.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                view.loadUrl(url);
                // 相应完成返回true
                return true;
            }

            // Cancelling the handler stops the load, so a page with a certificate error is left
            // blank rather than shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书有误时取消加载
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

        // Finishes via AppManager so its activity stack stays in step. Other keys take the default
        // path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回键的事件
            System.out.println("按下了back键  onKeyDown()");
            // 将Activity退出堆栈
            AppManager.getInstance().finishActivity(this);
            return false;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
    }
}
