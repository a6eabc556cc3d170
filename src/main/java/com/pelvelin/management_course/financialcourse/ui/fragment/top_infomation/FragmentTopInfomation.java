/*
 * Shows the TOP_ZIXUN web page in a ProgressWebView built in code, with JavaScript on and a
 * JsInterface registered under the name "Java2JS". Link clicks pass through
 * shouldOverrideUrlLoading, which sends URLs matching the Shop patterns to WebHelper's native
 * screens. The WebView loads a URL itself only when gotoOtherSite returns false. The framework
 * calls inflaterView, then initViews, then initData, because the WebView must exist before it can
 * be set up and loaded.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.top_infomation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.pelvelin.management_course.financialcourse.utils.webview.WebHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.view.ProgressWebView;

/**
 * TOP资讯: 网页; 名师、课程、登录链接交给原生页面, 本站其余链接在本页打开, 外站链接交给系统浏览器
 */
public class FragmentTopInfomation extends FrameFragment {
    private ProgressWebView webView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new ProgressWebView(getActivity());
        return webView;
    }

    @Override
    protected void initViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        // The auth token is read only once, when this interface object is created.
        webView.addJavascriptInterface(new JsInterface(MTUserInfoManager.getInstance().getAuthToken()), "Java2JS");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                FrameActivity act = (FrameActivity) getActivity();
                // The checks run in this order and use contains, so a URL that matches several
                // patterns goes to the first match.
                if (url.contains(MTConst.Shop.toMingsxq)) {
                    WebHelper.gotoMingShi(url, act);
                } else if (url.contains(MTConst.Shop.toCourseInfo)) {
                    WebHelper.gotoCourseInfo(url, act);
                } else if (url.contains(MTConst.Shop.toLogin)) {
                    WebHelper.gotoLogin(url, act);
                } else if (!WebHelper.gotoOtherSite(url, act)) {
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(MTConst.TOP_ZIXUN);
    }

    /**
     * Returns null until inflaterView has run.
     */
    public ProgressWebView getProgressWebView() {
        return webView;
    }
}
