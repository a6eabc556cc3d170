/*
 * Shows a web page whose title and URL come from the "titleView" and "Base_url" extras (defaulting
 * to "充值" and an empty string); returning false lets the WebView load every link itself.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvidor.framework.base.BaseWebViewActivity;

public class RechargeWebActivity extends BaseWebViewActivity {
    @Override
    public void initData() {
        super.initData();
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView","充值"));
        webView.loadUrl(getIntent().getExtras().getString("Base_url",""));
    }

    @Override
    public void setWebClient() {
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }
}
