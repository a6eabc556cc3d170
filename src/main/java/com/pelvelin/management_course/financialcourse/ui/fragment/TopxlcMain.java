/*
 * Hosts a web page in a fragment with a fixed title bar. initViews configures the web view's user
 * agent, zoom and layout settings and installs a URL router, and initData exposes a JavaScript
 * bridge carrying the user's auth token before loading the page. The router takes over every
 * navigation: it sends URLs with known markers to native screens or payment apps and opens any
 * other URL in a separate web activity. isCanBack lets a caller pass the back key into the page's
 * history first.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.Top24WebActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.pelvelin.management_course.financialcourse.utils.webview.WebHelper;
import com.welvidor.framework.base.BaseWebViewActivity;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.view.ProgressWebView;
import com.welvidor.framework.view.TitleHeaderView;

/**
 * 淘好课
 */
public class TopxlcMain extends FrameFragment {
    @Bind(R.id.web_view_act)
    ProgressWebView webView;
    @Bind(R.id.title_view_activity_web_view)
    TitleHeaderView titleView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.activity_webview, container, false);
    }

    @Override
    public void initViews() {
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        // The BaseWebViewActivity.TOP_XLC constant is appended to the default user agent instead
        // of replacing it.
        webSettings.setUserAgentString(ua + BaseWebViewActivity.TOP_XLC);
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode, the page uses its viewport meta width and starts zoomed out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Built-in zoom is enabled but its on-screen buttons are hidden, leaving pinch zoom only.
        webSettings.setDisplayZoomControls(false);
        setWebClient();
        titleView.setFitsSystemWindows(true);
        titleView.setTitleText("淘好课");
        titleView.hideLeftImg();
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        String token = MTUserInfoManager.getInstance().getAuthToken();
        JsInterface mJsInterface = new JsInterface(token);
        // The bridge object is registered under the name Java2JS before loadUrl, so the page can
        // call it while it loads.
        webView.addJavascriptInterface(mJsInterface, "Java2JS");
        webView.loadUrl(MTConst.TAO_HAO_KE);
    }

    public void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Markers are tested in this order with contains, and the first match wins, so a
                // URL holding more than one marker goes to the earlier branch.
                if (url.contains(MTConst.Shop.toMingsxq)) {//跳转到名师详情
                    WebHelper.gotoMingShi(url, (FrameActivity) getActivity());
                } else if (url.contains(MTConst.Shop.toCourseInfo)) {
                    WebHelper.gotoCourseInfo(url, (FrameActivity) getActivity());
                } else if (url.contains(MTConst.Shop.toUsercenter)) {//跳转到支付界面
                    WebHelper.gotoPay(url,(FrameActivity) getActivity());
                } else if (url.contains(MTConst.Shop.toLogin)) {
                    WebHelper.gotoLogin(url,(FrameActivity) getActivity());
                } else if (url.contains(MTConst.Shop.toWeChat)) {
                    // If gotoWeChat throws, a dialog asks the user to install the app and try
                    // again.
                    try {
                        WebHelper.gotoWeChat(url,(FrameActivity) getActivity());
                    } catch (Exception e) {
                        new AlertDialog.Builder(getContext())
                                .setMessage("无法打开微信，请确认已安装微信后重试。")
                                .setPositiveButton("确定", null).show();
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        WebHelper.gotoAlipay(url,(FrameActivity) getActivity());
                    } catch (Exception e) {
                        // If the payment app cannot be opened, a dialog offers to open an install
                        // page in the browser through ACTION_VIEW.
                        new AlertDialog.Builder(getContext())
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {//添加确定按钮

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        ((FrameActivity) getActivity()).startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null)
                                .show();
                    }
                } else {
                    // Any URL that matches no marker opens in Top24WebActivity, with the URL and a
                    // detail title passed in the bundle.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("Base_url", url);
                    mBundle.putString("titleView", "淘好课详情");
                    startAct(Top24WebActivity.class, mBundle);
                }
                // Returning true in every case means this web view never loads the clicked URL
                // itself, so the first page stays on screen.
                return true;
            }
        });

    }

    /*
    是否跳转到上一页面
     */
    public boolean isCanBack() {
        // Returns false when the view is unbound (null) or has no history, leaving back handling
        // to the caller. Otherwise it steps back one page and reports that the key was consumed.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }
}
