/*
 * Loads the Base_url page in the base web view screen with JavaScript on and a token-holding
 * JsInterface named Java2JS. The title is 淘好课 unless titleView sets another, and links are routed
 * through WebHelper.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.pelvelin.management_course.financialcourse.utils.webview.WebHelper;
import com.welvidor.framework.base.BaseWebViewActivity;

public class GoodClassWebActivity extends BaseWebViewActivity {
    @Override
    public void initData() {
        super.initData();
        webView.getSettings().setJavaScriptEnabled(true);
        String token = MTUserInfoManager.getInstance().getAuthToken();
        webView.addJavascriptInterface(new JsInterface(token), "Java2JS");
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView", "淘好课"));
        webView.loadUrl(getIntent().getExtras().getString("Base_url", ""));
    }

    @Override
    public void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If WebHelper.gotoOtherSite returns true, the WebView skips loading the URL.
                // Otherwise the default WebViewClient answer, false, lets the page load in place.
                return WebHelper.gotoOtherSite(url, GoodClassWebActivity.this) || super.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
