/*
 * Shows a web page inside the app. onCreate inflates the layout, then initView reads the title and
 * url extras, sets up the title bar and the WebView, and loads the url. The title bar's back arrow
 * finishes the screen, while the hardware back first steps back through the page history.
 * onDestroy removes the WebView from its parent before destroying it.
 */
package com.selvobex.sealspeed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvobex.sealspeed.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * 网页页面(隐私政策、服务协议)
 * Started with the extras "title" (shown in the title bar) and "url" (loaded in the WebView).
 */
public class WebViewActivity extends BaseActivity implements TitleBarView.onItemClickListener {

    private TitleBarView mIdTitleBar;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        // A missing title extra shows an empty title instead of passing null to the title bar.
        mIdTitleBar.setTitle(title == null ? "" : title);
        mIdTitleBar.showIvMenu(false);//网页不需要菜单
        mIdTitleBar.setOnItemClickListener(this);

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are switched on so that pages relying on scripts or local
        // storage work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 链接在本页面中打开，不跳到外部浏览器
        mWebView.setWebViewClient(new WebViewClient());
        // Without a url extra the WebView stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onMenuClick(View view) {

    }

    /**
     * 物理返回：网页能后退就后退，否则关闭页面
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // 先从布局中移除再销毁
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
