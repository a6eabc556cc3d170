/*
 * Base for web page activities: it sets a title-bar plus WebView layout, configures the WebView
 * for script-driven, zoomable pages and then lets the subclass install its own clients through
 * setWebClient.
 */
package com.welvidor.framework.base;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

/**
 * H5 页面基类: 标题栏 + WebView (R.layout.activity_webview)
 */
public abstract class BaseWebViewActivity extends FrameActivity {

    public static final String TOP_XLC = ";topxlc";

    protected WebView webView;
    protected TitleHeaderView tvTitle;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle = findViews(R.id.title_view_activity_web_view);
        webView = findViews(R.id.web_view_act);
        WebSettings webSettings = webView.getSettings();
        // The suffix is appended to the WebView's default user agent, so every request from this
        // view carries it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + TOP_XLC);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // A plain WebViewClient keeps link navigation inside this WebView; setWebClient runs
        // afterwards so a subclass can replace it.
        webView.setWebViewClient(new WebViewClient());
        setWebClient();
    }

    @Override
    public void initData() {
        super.initData();
    }

    public abstract void setWebClient();
}
