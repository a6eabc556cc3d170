/*
 * Shows a web page whose URL and title come from the intent extras, with JavaScript enabled. It
 * exposes a bridge named "Java2JS" that carries the auth token, the real name and a masked phone
 * number. When the page navigates to a URL containing "riskAssess", it returns result 274 and
 * closes shortly after. Any other URL goes first to WebHelper.gotoOtherSite and then to the
 * default handling.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.webview.JsInterface;
import com.pelvelin.management_course.financialcourse.utils.webview.WebHelper;
import com.welvidor.framework.base.BaseWebViewActivity;
import com.welvidor.framework.utils.string.DensityUtils;
import com.zhy.autolayout.AutoRelativeLayout;

public class MeasuerOfStockWebActivity extends BaseWebViewActivity {

    Handler mHandler;

    @Override
    public void initData() {
        super.initData();
        webView.getSettings().setJavaScriptEnabled(true);

        // getExtras() must be non-null; the title falls back to the default text when the extra is
        // absent.
        tvTitle.setTitleText(getIntent().getExtras().getString("titleView", "股票测评"));
        initJS2Java();

        webView.loadUrl(getIntent().getExtras().getString("Base_url", ""));
        String token = MTUserInfoManager.getInstance().getAuthToken();
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(MTUserInfoManager.getUserPhone());
        // Masks numbers longer than 9 characters: delete(3, 7) removes indices 3–6 and four stars
        // take their place, so "12345678901" becomes "123****8901". Shorter values pass through
        // unchanged.
        if (sBuilder.length() > 9) {
            sBuilder.delete(3, 7);
            sBuilder.insert(3, "****");
        }
        // Comma-joined as token,realname,phone; getUserDetailInfo() must return non-null.
        String paramsStr = token + "," + MTUserInfoManager.getInstance().getUserDetailInfo().getRealname() + "," + sBuilder.toString();
        webView.addJavascriptInterface(new JsInterface(paramsStr), "Java2JS");
        // The cast assumes the web view sits in an AutoRelativeLayout; it adds 5dp side margins.
        AutoRelativeLayout.LayoutParams lp = (AutoRelativeLayout.LayoutParams) webView.getLayoutParams();
        lp.setMargins(DensityUtils.dp2px(5), 0, DensityUtils.dp2px(5), 0);
        // Created last in initData; shouldOverrideUrlLoading uses it, so a matching URL must not
        // load before this line.
        mHandler = new Handler(getMainLooper());
    }

    @Override
    public void setWebClient() {
        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("riskAssess")) {
                    // Returning true stops the WebView from loading the URL. The 150 ms delay
                    // clears pending callbacks and then finishes the activity.
                    MeasuerOfStockWebActivity.this.setResult(274, new Intent());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.removeCallbacksAndMessages(null);
                            finish();
                        }
                    }, 150L);

                    return true;
                }
                // If WebHelper does not handle the URL, the default WebViewClient decision
                // applies.
                return WebHelper.gotoOtherSite(url, MeasuerOfStockWebActivity.this) || super.shouldOverrideUrlLoading(view, url);
            }
        };


        webView.setWebViewClient(wvc);
    }

    /**
     * js与native交互方法
     */
    public void initJS2Java() {
        webView.getSettings().setJavaScriptEnabled(true);
        String token = MTUserInfoManager.getInstance().getAuthToken();
        // Registers the bridge with the token alone; initData later registers "Java2JS" again with
        // the combined string.
        webView.addJavascriptInterface(new JsInterface(token),
                "Java2JS");
    }
}
