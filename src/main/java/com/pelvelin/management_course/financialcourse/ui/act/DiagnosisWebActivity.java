/*
 * Loads the Base_url page in the base web view screen with JavaScript enabled and a token-holding
 * JsInterface bound as Java2JS. The title falls back to 我的诊股 when titleView is absent, and
 * setWebClient installs no client.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.welvidor.framework.base.BaseWebViewActivity;

public class DiagnosisWebActivity extends BaseWebViewActivity {
    @Override
    public void initData() {
        super.initData();
        webView.getSettings().setJavaScriptEnabled(true);
        String token = MTUserInfoManager.getInstance().getAuthToken();
        webView.addJavascriptInterface(new JsInterface(token), "Java2JS");
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView", "我的诊股"));
        webView.loadUrl(getIntent().getExtras().getString("Base_url", ""));
    }

    @Override
    public void setWebClient() {
    }
}
