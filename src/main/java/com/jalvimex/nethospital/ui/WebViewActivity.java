/*
 * Shows a web page inside a WebView, taking the page address and the bar title from the "url" and
 * "title" extras of the launching Intent. onCreate reads both before initView, so the title is
 * ready for the top bar and the address is ready to load. onPause and onResume pause and resume
 * the WebView and its timers as the screen leaves and returns.
 */
package com.jalvimex.nethospital.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.ui.base.BaseActivity;

/**
 * 打开H5界面的Activity,传入参数：
 * title : 界面标题
 * url : 目标地址
 */
public class WebViewActivity extends BaseActivity {

    private String url,title;
    private WebView web_view_adv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Either extra is null when the caller left it out.
        url=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        initTopBarForLeft(title);
        initView();
    }

    private void initView() {
        web_view_adv = (WebView) findViewById(R.id.web_view_adv);
        web_view_adv.getSettings().setJavaScriptEnabled(true);// 可用JS
        web_view_adv.getSettings().setDisplayZoomControls(false);
        web_view_adv.getSettings().setBuiltInZoomControls(true);
        web_view_adv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        web_view_adv.setBackgroundColor(0); // 设置背景色
        web_view_adv.getSettings().setAllowFileAccess(true);
        web_view_adv.loadUrl(url);
        // A plain WebViewClient makes followed links load in this WebView instead of being handed
        // to another app.
        web_view_adv.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers acts on every WebView in the process, and onResume undoes it with
        // resumeTimers.
        web_view_adv.pauseTimers();
        if (isFinishing()) {
            // When the screen is closing, a blank page is loaded so the old page stops running.
            web_view_adv.loadUrl("about:blank");
        }
        web_view_adv.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        web_view_adv.resumeTimers();
        web_view_adv.onResume();
    }

}
