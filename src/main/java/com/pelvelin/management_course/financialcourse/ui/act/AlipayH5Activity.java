/*
 * Hosts a web page loaded from MTConst.ALIPAY_URL and hands it payment data. The amount, a list of
 * ids and a mode come from intent extras. These values are passed to page script, together with
 * the auth token, through a Java2JS object. Destroying the screen posts a LoginEvent.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.event.LoginEvent;
import com.pelvelin.management_course.financialcourse.ui.view.HeaderTopView;
import com.pelvelin.management_course.financialcourse.ui.view.MyWebView;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.base.FrameActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AlipayH5Activity extends FrameActivity {


    /**
     * 标题部分
     */
    @Bind(R.id.h5_pay_header)
    HeaderTopView h5_pay_header;

    /**
     * WebView
     */
    @Bind(R.id.alipay_webview)
    MyWebView alipay_webview;

    /**
     * 分发数据
     */
    public static String ALIPAY_MONEY = "ALIPAY_MONEY";
    /**
     * Key for the ArrayList of id strings; joinIds turns that list into one comma-separated string
     * for the page.
     */
    public static String ALIPAY_PACKAGE = "ALIPAY_PACKAGE";
    /**
     * 支付模式
     */
    public static String ALIPAY_MODE = "ALIPAY_MODE";

    /**
     * 支付功能需要两个参数  金额  以及  odID列表
     */
    private int mMoney = 0;
    /**
     * Holds the id strings read from the ALIPAY_PACKAGE extra and passed to the page through
     * joinIds.
     */
    private ArrayList<String> mIds;
    Handler mHandler;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_h5_layout);
    }

    @Override
    public void initViews() {
        super.initViews();

        /**
         * 标题部分
         */
        h5_pay_header.setLeftViewRes(R.drawable.icon_back_title2);
        h5_pay_header.setCustomClickListener(R.id.iv_top_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //        待发数据
        Bundle bundle = getIntent().getExtras();
        // A missing money or mode key reads as 0, but the extras bundle itself must be present.
        this.mMoney = bundle.getInt(AlipayH5Activity.ALIPAY_MONEY);
        this.mIds = bundle.getStringArrayList(AlipayH5Activity.ALIPAY_PACKAGE);
        type = bundle.getInt(AlipayH5Activity.ALIPAY_MODE);

        initWebView();
    }

    private int type;

    public void initWebView() {
        // JavaScript must be enabled for the page to call Java2JS. A plain WebViewClient keeps
        // navigation inside this WebView instead of handing links to another app.
        alipay_webview.getSettings().setJavaScriptEnabled(true);
        alipay_webview.setWebViewClient(new WebViewClient());
        alipay_webview.setWebChromeClient(new WebChromeClient());
        alipay_webview.getSettings().setDefaultTextEncodingName("utf-8");

        mHandler = new Handler(getMainLooper());

        String token = MTUserInfoManager.getInstance().getAuthToken();
        String money = String.valueOf(mMoney);
        // Added before loadUrl so the object exists on the first page load. The values are copied
        // in at this point, so later changes to mMoney or mIds are not seen by the page.
        alipay_webview.addJavascriptInterface(new Java2JS(token, money, joinIds(mIds), type), "Java2JS");
        alipay_webview.loadUrl(MTConst.ALIPAY_URL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts LoginEvent(1) every time this screen is destroyed, however it was closed.
        EventBus.getDefault().post(new LoginEvent(1));
    }

    /**
     * 一个"Long, Long, Long"的结构
     *
     * @param ids
     * @return 拼接的结构
     */
    private String joinIds(ArrayList<String> ids) {
        // Separators go only between items: ["3","7","9"] gives "3,7,9", a single item gives just
        // that item, and an empty list gives an empty string. The list must not be null.
        String res = "";
        for (int i = 0; i < ids.size(); i++) {
            if (i == ids.size() - 1) {
                res = res + ids.get(i);
            } else {
                res = res + ids.get(i) + ",";
            }
        }
        return res;
    }

    public class Java2JS {
        private String token;
        private String money;
        private String ids;
        private int type;

        public Java2JS(String token, String money, String ids, int type) {
            this.token = token;
            this.money = money;
            this.ids = ids;
            this.type = type;
        }

        @JavascriptInterface
        public String getToken() {
            return token;
        }

        @JavascriptInterface
        public String getMoney() {
            return money;
        }

        @JavascriptInterface
        public String getIds() {
            return ids;
        }

        @JavascriptInterface
        public int getType() {
            return type;
        }
    }

    private class HelloWebViewClient extends WebChromeClient
    {

        @Override
        public void onProgressChanged( WebView view, int newProgress )
        {
            super.onProgressChanged( view, newProgress );
        }
    }


}
