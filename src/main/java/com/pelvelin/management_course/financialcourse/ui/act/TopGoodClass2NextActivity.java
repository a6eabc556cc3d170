/*
 * Web detail screen that loads the "Base_url" extra with a "Java2JS" bridge. The bridge carries
 * the auth token and this activity as callback, so page scripts can change the title through
 * setTitle. Link clicks are routed in a fixed order. Shop patterns from MTConst.Shop come first,
 * then the toWeChat pattern and the alipay schemes, each wrapped so a failed launch shows a
 * prompt. Last come WebHelper.gotoOtherSite and the WebViewClient default.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.pelvelin.management_course.financialcourse.utils.webview.WebHelper;
import com.welvidor.framework.base.BaseWebViewActivity;

public class TopGoodClass2NextActivity extends BaseWebViewActivity implements JsInterface.Js2JavaInterface {
    @Override
    public void initData() {
        super.initData();
        webView.getSettings().setJavaScriptEnabled(true);
        String token = MTUserInfoManager.getInstance().getAuthToken();
        // Passing the activity lets scripts call back into its Js2JavaInterface methods such as
        // setTitle.
        webView.addJavascriptInterface(new JsInterface(token,TopGoodClass2NextActivity.this), "Java2JS");
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView", "详情"));
        webView.loadUrl(getIntent().getExtras().getString("Base_url", ""));
    }

    @Override
    public void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Starts true, so every matched branch, including the error paths, reports the URL
                // as handled and the WebView does not load it.
                boolean handled = true;
                if(url.contains(MTConst.Shop.toMingsxq)){
                    WebHelper.gotoMingShi(url, TopGoodClass2NextActivity.this);
                } else if(url.contains(MTConst.Shop.toCourseInfo)){
                    WebHelper.gotoCourseInfo(url, TopGoodClass2NextActivity.this);
                } else if(url.contains(MTConst.Shop.toUsercenter)){
                    WebHelper.gotoPay(url, TopGoodClass2NextActivity.this);
                } else if(url.contains(MTConst.Shop.toLogin)){
                    WebHelper.gotoLogin(url, TopGoodClass2NextActivity.this);
                }else if(url.contains(MTConst.Shop.toWeChat)){
                       try{
                       // Any exception from the launch is logged and treated as the client app
                       // being missing.
                       WebHelper.gotoWeChat(url,TopGoodClass2NextActivity.this);
                       }
                       catch (Exception e){
                           Log.d("dodo", String.valueOf(e));
                           new AlertDialog.Builder(TopGoodClass2NextActivity.this)
                                   .setMessage("未检测到微信客户端，请安装后重试。")
                                   .setPositiveButton("确定", null).show();
                       }
                 } else if (url.startsWith("alipays:") || url.startsWith("alipay")) { // alipays://platformapi/startApp?appName=xxx || alipays://platformapi/startApp?appId=xxx
                    try {
                        WebHelper.gotoAlipay(url,TopGoodClass2NextActivity.this);
                    } catch (Exception e) {
                        new AlertDialog.Builder(TopGoodClass2NextActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {//添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消",null).show();
                    }


                }
                else if (!WebHelper.gotoOtherSite(url, TopGoodClass2NextActivity.this)) {    // 默认处理
                    // Reached only when no earlier pattern matched and gotoOtherSite declined the
                    // URL.
                    handled = super.shouldOverrideUrlLoading(view, url);
                }
                return handled;
            }
        });
    }

    @Override
    public void setTitle(final String str) {
        // JavaScript interface calls arrive on a background thread, so the title change is posted
        // to the view's UI thread.
        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                tvTitle.setTitleText(str);
            }
        });
    }
}
