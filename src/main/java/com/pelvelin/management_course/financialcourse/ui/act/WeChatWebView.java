package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvidor.framework.base.BaseWebViewActivity;

public class WeChatWebView extends BaseWebViewActivity {
    @Override
    public void initData() {
        super.initData();
        // super.initData runs first so the base activity's web view setup is finished before
        // loading.
        webView.loadUrl("https://wxpay.wxutil.com/mch/pay/h5.v2.php");
    }

    @Override
    public void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean overrideUrlLoading;

                // 如果不做判断，WebView 会加载 weixin:// Scheme 页面，出现 ERR_UNKNOWN_URL_SCHEME 空白页面
                if (url.startsWith("weixin://")) {
                    Log.d("dodo", url.toString());
                    try {
                        gotoWeChat(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Returning true marks the URL as handled, so the web view does not try to
                    // load it.
                    overrideUrlLoading = true;
                } else {
                    overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
                }
                return overrideUrlLoading;
            }
        });
    }

    /**
     * 跳转到微信
     */
    private void gotoWeChat(String url) throws Exception {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK starts the target app in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
