/*
 * Information sub-page that enables JavaScript, shows the "titleView" extra and loads the
 * "Base_url" extra. The empty setWebClient replaces the parent's client setup with nothing.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import com.welvidor.framework.base.BaseWebViewActivity;

/**
 * TOP资讯子页面
 */

public class TopInformationNextActivity extends BaseWebViewActivity {
    @Override
    public void initData() {
        super.initData();
        webView.getSettings().setJavaScriptEnabled(true);
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView", "TOP资讯"));
        webView.loadUrl(getIntent().getExtras().getString("Base_url", ""));
    }

    @Override
    public void setWebClient() {

    }
}
