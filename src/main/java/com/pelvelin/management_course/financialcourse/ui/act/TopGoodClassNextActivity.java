/*
 * Sub-page of the course listing. It loads MTConst.TAO_HAO_KE_INFO with the "Base_url" extra as
 * the package_id query value and exposes the auth token to scripts as "Java2JS".
 * WebHelper.gotoOtherSite may claim a link before WebViewClient's default applies.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.pelvelin.management_course.financialcourse.utils.webview.WebHelper;
import com.welvidor.framework.base.BaseWebViewActivity;

/**
 * 淘好课页面跳转子页面
 */

public class TopGoodClassNextActivity extends BaseWebViewActivity {

    @Override
    public void initData() {
        super.initData();
        webView.getSettings().setJavaScriptEnabled(true);
        String token = MTUserInfoManager.getInstance().getAuthToken();
        webView.addJavascriptInterface(new JsInterface(token), "Java2JS");
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView", "淘好课"));
        // Example: a "Base_url" of "12" loads TAO_HAO_KE_INFO followed by "?package_id=12". A
        // missing extra leaves the value empty.
        webView.loadUrl(MTConst.TAO_HAO_KE_INFO + "?package_id=" + getIntent().getExtras().getString("Base_url", ""));
    }

    @Override
    public void setWebClient() {
       webView.setWebViewClient(new WebViewClient() {
           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Returning true stops the WebView from loading a link that gotoOtherSite claimed.
               if (WebHelper.gotoOtherSite(url, TopGoodClassNextActivity.this)) {
                   return true;
               }
               return super.shouldOverrideUrlLoading(view, url);
           }
       });
    }
}
