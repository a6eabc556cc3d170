/*
 * Web screen that loads the "Base_url" extra with a "Java2JS" bridge carrying the auth token and
 * handles link clicks itself. isLive, set in onResume and cleared in onPause, gates all routing:
 * while paused, every navigation is reported handled and nothing happens. A "toLogin" link starts
 * LoginActivity with request 101. If the user is logged in on return, the bridge is re-added with
 * the new token, the page reloads and isReload is set, so the next "toCourseMallInfo?package" link
 * loads in place. Payment links go to WebHelper, and any other link opens a new instance of this
 * activity.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.pelvelin.management_course.financialcourse.utils.webview.WebHelper;
import com.welvidor.framework.base.BaseWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class Top24WebActivity extends BaseWebViewActivity {


    /**
     * True only between onResume and onPause.
     */
    private boolean isLive = false;
    /**
     * One-shot flag, set after a successful login reload and cleared by the first matching
     * course-mall link.
     */
    private boolean isReload = false;
    @Override
    public void initData() {
        super.initData();
        // Runs before loadUrl so the page's first scripts can already reach the "Java2JS" object.
        initJS2Java();
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView", "TOP资讯"));
        webView.loadUrl(getIntent().getExtras().getString("Base_url", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isLive = false;
    }

    public void initJS2Java(){
        webView.getSettings().setJavaScriptEnabled(true);
        // The token is read at call time, which is why onActivityResult calls this method again
        // after login.
        String token = MTUserInfoManager.getInstance().getAuthToken();
        webView.addJavascriptInterface(new JsInterface(token), "Java2JS");
    }
    @Override
    public void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Starts true, so every branch that does not reassign it stops the WebView from
                // loading the URL itself.
                boolean handled = true;
                if(isLive){
                    if(url.contains("toLogin")){    // 商城登录页面 -> app登录页面
                        startActForResult(LoginActivity.class,101);
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")) { // alipays://platformapi/startApp?appName=xxx || alipays://platformapi/startApp?appId=xxx
                        try {
                            // Any exception from gotoAlipay is treated as the client app being
                            // absent and shows an install prompt.
                            WebHelper.gotoAlipay(url,Top24WebActivity.this);
                        } catch (Exception e) {
                            new AlertDialog.Builder(Top24WebActivity.this)
                                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {//添加确定按钮
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                        }
                                    }).setNegativeButton("取消",null).show();
                        }
                    } else if(url.contains("wx.tenpay")){   // 微信h5支付
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "http://www.course-site.example");
                        // Loads the URL in this same view with an added Referer header. The method
                        // still returns true, so the WebView does not also load it without the
                        // header.
                        view.loadUrl(url, extraHeaders);
                    } else if(url.startsWith("weixin://wap/pay?")){   // 通过微信sdk打开微信完成支付
                        WebHelper.goToWXpay(url, Top24WebActivity.this);
                    } else if (isReload &&  url.contains("toCourseMallInfo?package")){

                        isReload =false;
                        // The only branch that hands the decision to WebViewClient's default.
                        handled = super.shouldOverrideUrlLoading(view, url); // 默认处理
                    }  else{
                        Bundle mBundle = new Bundle();
                        mBundle.putString("Base_url",url);
                        mBundle.putString("titleView","");
                        // Every unmatched link opens a new stacked instance of this activity with
                        // an empty title.
                        startAct(Top24WebActivity.class,mBundle);
                    }
                }
                return handled;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 101 matches the request code used to start LoginActivity above. If the user is still not
        // logged in, nothing changes.
        if(requestCode == 101){
            if(MTUserInfoManager.getInstance().isLogin()){
                initJS2Java();
                webView.reload();
                isReload = true;
            }
        }
     }
}
