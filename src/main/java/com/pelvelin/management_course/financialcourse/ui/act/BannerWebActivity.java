/*
 * Shows a web page whose address and title come from the intent extras "Base_url" and "titleView",
 * and takes over one special link to send the user to payment or login.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.base.BaseWebViewActivity;

/**
 * 跳转到有链接的WebView页面
 */
public class BannerWebActivity extends BaseWebViewActivity {

    @Override
    public void initData() {
        super.initData();
        // Falls back to "详情" when no title is passed.
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView", "详情"));
        webView.loadUrl(getIntent().getExtras().getString("Base_url", ""));
    }

    @Override
    public void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String speUrl = "/toUsercenter#cz";
                // Any link containing this fragment is taken over: logged-in users go to the
                // payment page and others to login. Returning true keeps the WebView from loading
                // the link.
                if (url.contains(speUrl)) {
                    if (MTUserInfoManager.getInstance().isLogin()) {
                        startAct(PayActivityWebView.class);
                    } else {
                        startAct(LoginActivity.class);
                    }
                    return true;
                }
                // Other links keep WebViewClient's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

}
