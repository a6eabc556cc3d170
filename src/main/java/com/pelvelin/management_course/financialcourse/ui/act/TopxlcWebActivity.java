/*
 * Hosts a web page in a WebView and routes in-page navigation to native screens or external apps.
 * initData turns on JavaScript, exposes a JsInterface built from the current auth token under the
 * name "Java2JS", sets the title, and loads the URL taken from the launching intent's extras. The
 * WebViewClient installed by setWebClient checks each requested URL against a fixed sequence of
 * markers. It either hands the URL to a WebHelper or launcher method and consumes it, or lets the
 * WebView load it. isMySoftPage is cleared before each URL is classified and set again only in the
 * toUsercenterrj branch.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.pelvelin.management_course.financialcourse.utils.webview.WebHelper;
import com.welvidor.framework.base.BaseWebViewActivity;
import com.welvidor.framework.utils.util.ThreePartStartUtil;

public class TopxlcWebActivity extends BaseWebViewActivity {

    /**
     * True only while the last URL classified was a toUsercenterrj page, because every call to
     * shouldOverrideUrlLoading resets it first.
     */
    private boolean isMySoftPage = false; //标示当前是否为“我的软件”页面


    @Override
    public void initData() {
        super.initData();
        // JavaScript and the bridge are set up before loadUrl so the first page already sees the
        // Java2JS object. The token is read once here and passed to the JsInterface constructor at
        // that moment.
        webView.getSettings().setJavaScriptEnabled(true);//启用JavaScript
        String token = MTUserInfoManager.getInstance().getAuthToken();
        webView.addJavascriptInterface(new JsInterface(token), "Java2JS");


        // Both extras fall back to defaults when the key is absent: the title to "详情" and the URL
        // to an empty string.
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView", "详情"));


        webView.loadUrl(getIntent().getExtras().getString("Base_url", ""));
    }

    @Override
    public void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Defaults to true, so the WebView does not load the URL itself. Only the
                // toUsercenterrj branch and the final fallback change it, by deferring to the base
                // WebViewClient, which returns false so the WebView loads the page.
                boolean override = true;
                // Runs before classification so the flag reflects only the URL being handled now.
                resettingConfigs();

                //此处进行自定义跳转
                if (url.contains(MTConst.Shop.toMingsxq)) {
                    WebHelper.gotoMingShi(url, TopxlcWebActivity.this);
                } else if (url.contains(MTConst.Shop.toCourseInfo)) {
                    WebHelper.gotoCourseInfo(url, TopxlcWebActivity.this);
                } else if (url.contains(MTConst.Shop.toUsercenter)&&!url.contains(MTConst.Shop.toUsercenterrj)) {
                    // URLs that also contain toUsercenterrj are excluded here so they reach the
                    // later branch, which marks the My Software page and lets the WebView load it.
                    WebHelper.gotoPay(url, TopxlcWebActivity.this);
                } else if (url.contains(MTConst.Shop.toLogin)) {
                    WebHelper.gotoLogin(url, TopxlcWebActivity.this);
                } else if (url.contains(MTConst.Shop.toWeChat)) {
                    try {
                        // A failure to open the external app is logged and shown as a dialog. The
                        // URL is still consumed, so the WebView stays on the current page.
                        WebHelper.gotoWeChat(url, TopxlcWebActivity.this);
                    } catch (Exception e) {
                        Log.d("dodo", String.valueOf(e.getMessage()));
                        new AlertDialog.Builder(TopxlcWebActivity.this)
                                .setMessage("无法打开微信，请确认已安装微信后重试。")
                                .setPositiveButton("确定", null).show();
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        // Matches URLs beginning with either prefix. If launching fails, the
                        // dialog offers to open a download page through ACTION_VIEW, and the URL
                        // is still consumed.
                        WebHelper.gotoAlipay(url, TopxlcWebActivity.this);
                    } catch (Exception e) {//未检测到支付宝客户端，提示安装
                        new AlertDialog.Builder(TopxlcWebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                }else if (url.contains(MTConst.Shop.toUsercenterrj)){
                    initMySoftPageConfig();
                    // Marks the page, then defers to the base client so the WebView loads it
                    // normally.
                    override = super.shouldOverrideUrlLoading(view, url);
                }else if (url.contains("app-link.example")){
                        // Returns right after launching the app or opening the market, so the page
                        // never loads in the WebView.
                        gotoMoneyTree();
                        return true;
                }
                else if (!WebHelper.gotoOtherSite(url, TopxlcWebActivity.this)) {
                    // Reached when no marker matched. gotoOtherSite reports whether it handled the
                    // URL, and only when it did not does the base client let the WebView load it.
                    override = super.shouldOverrideUrlLoading(view, url);
                }

                return override;
            }
        });

    }

    //标记当前为“我的软件”页面
    public void initMySoftPageConfig() {
        isMySoftPage = true;
    }

    public void resettingConfigs() {
        isMySoftPage = false;

    }

    //已安装则直接启动，否则跳转应用市场
    public void gotoMoneyTree() {
        // If the package is installed, its launcher activity is started by explicit component.
        // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the application
        // context rather than this activity. Otherwise the app market is opened with the package
        // name plus a web fallback URL.
        if (ThreePartStartUtil.hasPackageInfo("com.mintcode.moneytree")) {
            Intent intent =new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName("com.mintcode.moneytree", "com.mintcode.moneytree.LogoActivity");
            intent.setComponent(cn);
            BaseApplication.getAppContext().startActivity(intent);
        } else {
            ThreePartStartUtil.openApplicationMarket("com.mintcode.moneytree", "http://a.app.qq.com/o/simple.jsp?pkgname=com.mintcode.moneytree");
        }
    }
}
