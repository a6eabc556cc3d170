/*
 * Web screen for author questions. It appends the "Base_url" extra to
 * MTConst.TEACHER_QUESTION_WEB_URL and exposes the auth token to page scripts as "Java2JS". It
 * also maps link patterns from MTConst.Shop to WebHelper actions.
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
 * 作者提问webact
 */

public class TopAuthorWebActivity extends BaseWebViewActivity {



    @Override
    public void initData() {
        super.initData();
        webView.getSettings().setJavaScriptEnabled(true);
        String token = MTUserInfoManager.getInstance().getAuthToken();
        // The bridge is added before loadUrl so the first page load can already call it.
        webView.addJavascriptInterface(new JsInterface(token), "Java2JS");
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView", "详情"));
        webView.loadUrl(MTConst.TEACHER_QUESTION_WEB_URL + getIntent().getExtras().getString("Base_url", ""));
    }

    @Override
    public void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = true;
                // The checks run in this order and the first substring match wins. Each matched
                // branch returns true, so the WebView does not load that URL itself.
                if(url.contains(MTConst.Shop.toMingsxq)){
                    WebHelper.gotoMingShi(url, TopAuthorWebActivity.this);
                } else if(url.contains(MTConst.Shop.toCourseInfo)){
                    WebHelper.gotoCourseInfo(url, TopAuthorWebActivity.this);
                } else if(url.contains(MTConst.Shop.toUsercenter)){
                    WebHelper.gotoPay(url, TopAuthorWebActivity.this);
                } else if(url.contains(MTConst.Shop.toLogin)){
                    WebHelper.gotoLogin(url, TopAuthorWebActivity.this);
                } else if (!WebHelper.gotoOtherSite(url, TopAuthorWebActivity.this)) {    // 默认处理
                    handled = super.shouldOverrideUrlLoading(view, url);
                }
                return handled;
            }
        });
    }
}
