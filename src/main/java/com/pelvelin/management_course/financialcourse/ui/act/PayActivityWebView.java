/*
 * Shows a recharge page in a WebView and turns the page's pay links into native WeChat or Alipay
 * payments. The page loads from MTConst.PAY_WEB_URL with JavaScript enabled. A Java2JS bridge
 * gives the page the auth token and the last pay method stored for this user. Any link whose URL
 * contains "toPay" is intercepted: its payway, money and id values are parsed, and gotoPay picks a
 * flow. Each flow first asks the server for an order number, then for the pay parameters, and then
 * hands them to the matching SDK; the Alipay result comes back to the main thread through
 * mHandler. A user who is not logged in is sent to login, and the page closes if they are still
 * logged out afterwards.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.PayApi;
import com.pelvelin.management_course.financialcourse.ui.popup.SettingPhonePopu;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.PayResult;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.TitleHeaderView;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *
 * 使用独立h5支付界面
 */
public class PayActivityWebView extends FrameActivity {

    /** 微信　*/
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * The payway value from the page that selects the WeChat flow; ALIPAY (0) selects Alipay, and
     * gotoPay ignores any other value.
     */
    public static final int WX_PAY = 1;
    /**
     * The Message.what tag that routes the Alipay result from the pay thread into mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Request code for the login screen; onActivityResult uses it to close this page if the user
     * is still logged out.
     */
    public static final int PAY_REQ_CODE = 12;
    private final String WX_VERSION_INFO = "未安装微信或版本过低";
    /**
     * Created in gotoPay before payWX runs, and used again in payWX's onNext to send the request,
     * so the same registered instance starts the payment.
     */
    IWXAPI iWXApi;
    /**
     * Suffix for the per-user preference key that holds the last pay method; for example, user id
     * 42 gives the key "42_payType".
     */
    public static final String LAST_PAY_TYPE = "_payType";
    public static final int ALIPAY = 0;
    /**
     * Order type sent to the server when the WeChat pay record is created; it is a different value
     * from WX_PAY, which is the page's choice.
     */
    public static final int TYPE_WX_PAY = 6;
    public static final int YL_PAY = 2;
    /**
     * Preference key for the last pay method; it keeps this shared default unless the user id is
     * positive.
     */
    String mPayTypeRecord = "Null_payType";
    @Bind(R.id.pay_header)
    TitleHeaderView payHeader;
    @Bind(R.id.pay_webview)
    WebView payWebview;
    SettingPhonePopu settingPhonePopu;
    /**
     * Written on each page start and read by Java2JS.getToken, which the WebView calls on a
     * background thread; volatile makes the latest value visible there.
     */
    private volatile String mCurrentPageUrl;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_pay_webview_layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        payHeader.setTitleText("充值");
        payHeader.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回
                backClick();
            }
        });
        // The WebView is configured and starts loading here; the phone-binding hint below is
        // posted to the decor view, so it runs on a later main-thread pass instead of inside
        // initViews.
        initWebView();
        // 显示绑定手机号dialog
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showHintDialog();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // 判定是否登陆
        if(!MTUserInfoManager.getInstance().isLogin()){
            // Login is started for a result so that onActivityResult can decide whether the page
            // may stay open.
            startActForResult(LoginActivity.class, PAY_REQ_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录后仍未登录则关闭页面
        if(requestCode == PAY_REQ_CODE){
            // The login state is checked, not resultCode, so a cancelled login and a failed one
            // both close the page.
            if(!MTUserInfoManager.getInstance().isLogin()){
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The bridge and both clients are installed before loadUrl, so the first page's scripts can
     * already find Java2JS and its first links are already intercepted.
     */
    public void initWebView() {
        payWebview.getSettings().setJavaScriptEnabled(true);
        payWebview.getSettings().setDefaultTextEncodingName("utf-8");
        // 历史支付方式及其他信息
        String token = MTUserInfoManager.getInstance().getAuthToken();
        // With a positive user id the key becomes per user, such as "42_payType"; otherwise the
        // shared default key stays in place.
        if(MTUserInfoManager.getInstance().getUserDetailInfo().getUser_id() > 0){
            mPayTypeRecord = MTUserInfoManager.getInstance().getUserDetailInfo().getUser_id() + LAST_PAY_TYPE;
        }
        // The last pay method is read once here and fixed inside the bridge, so values saved later
        // in this session are not returned by getPayway.
        int lastPayWay = SavePreference.getInt(BaseApplication.getAppContext(), mPayTypeRecord);
        // Page scripts see this object as window.Java2JS.
        payWebview.addJavascriptInterface(new Java2JS(token, lastPayWay), "Java2JS");
        payWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String rawUrl) {
                String url = rawUrl.toString().trim();
                boolean handled = true;
                // Returning true for a "toPay" URL stops the WebView from navigating, and the
                // payment is handled natively instead.
                if (url.contains("toPay")) {// 支付接口
                    interactorSpeUrl(url);
                } else {
                    // Every other link stores the value 2, which equals YL_PAY, as the last pay
                    // method before the default handling decides whether to load it.
                    SavePreference.save(BaseApplication.getAppContext(), mPayTypeRecord, 2);
                    // 普通网址直接跳转
                    handled = super.shouldOverrideUrlLoading(view, rawUrl);
                }
                return handled;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded at page start, before the new page's scripts can call the bridge, so
                // getToken checks the page that is actually loading.
                mCurrentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

        });

        payWebview.setWebChromeClient(new WebChromeClient());
        payWebview.getSettings().setDefaultTextEncodingName("utf-8");
        // Loading happens last so that the settings, the bridge and the clients above are all in
        // place for the first request.
        payWebview.loadUrl(MTConst.PAY_WEB_URL);
    }

    /**
     * Compares only scheme, host and port, and ignores path and query; a page on the same host and
     * scheme but with another path matches. Uri.getPort returns -1 when no port is written, so an
     * explicit default port does not match an omitted one. A null input, or a base URL with no
     * scheme or host, gives false.
     */
    private boolean isPayPageUrl(String url) {
        if (url == null || MTConst.PAY_WEB_URL == null) {
            return false;
        }
        Uri base = Uri.parse(MTConst.PAY_WEB_URL);
        Uri page = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * Takes everything from the first "payway" onward and expects exactly three &-separated pairs
     * in the order payway, money, ids. For example, "payway=1&money=5&ids=3,7" gives payway 1,
     * money 5 and ids "3" and "7". Any other pair count leaves money at 0, so gotoPay does
     * nothing. A non-numeric payway or money throws NumberFormatException.
     */
    private void interactorSpeUrl(String url) {
        int startIndex = url.indexOf("payway");
        //取地址截取开始
        if (startIndex >= 0) {
            String[] strs = url.substring(startIndex, url.length()).split("&");
            int payway = 0, money = 0;
            ArrayList idsList = new ArrayList();
            if (strs.length == 3) {
                String[] paywayPair = strs[0].split("=");//支付方式
                if (paywayPair.length == 2) {
                    payway = Integer.valueOf(paywayPair[1]);
                }
                String[] moneyPair = strs[1].split("=");//支付金额
                if (moneyPair.length == 2) {
                    money = Integer.valueOf(moneyPair[1]);
                }
                String[] idsPair = strs[2].split("=");//ID 列表
                if (idsPair.length == 2) {
                    // Ids are kept as strings and passed to the request builders unchanged.
                    String[] ids = idsPair[1].split(",");
                    for (String id : ids) {
                        idsList.add(id);
                    }
                }
            }

            gotoPay(payway, money, idsList);
        }
    }

    /**
     * 支付
     */
    private void gotoPay(int payway, int money, ArrayList ids) {
        // Zero or negative money skips payment completely. Otherwise the chosen payway is saved as
        // this user's last method before either flow starts, even if the WeChat version check
        // below then fails.
        if (money > 0) {
            SavePreference.save(BaseApplication.getAppContext(), mPayTypeRecord, payway);
            switch (payway) {
                case WX_PAY://微信支付
                    // Registration with WX_APP_ID must happen before the support check and before
                    // sendReq, which both use this instance.
                    iWXApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
                    iWXApi.registerApp(WX_APP_ID);
                    // 微信支持支付的最低 SDK 版本
                    if (iWXApi.getWXAppSupportAPI() >= 570425345) {
                        // Only the WeChat path shows the progress dialog; payWX's observer
                        // dismisses it on completion or on error.
                        showProDialog("开启支付...");
                        payWX(money, ids);
                    } else {
                        Toast.makeText(this, WX_VERSION_INFO, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // AliPay converts the amount and builds its own record request.
                case ALIPAY:
                    // 支付宝
                    AliPay(money, ids);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 微信支付支付
     *
     * @param money
     * @param ids
     */
    private void payWX(int money, ArrayList ids) {
        // 金额比例转换
        int payWxPrice = money * 100;
        // The converted amount is sent and also saved under "WxPayMoney"; for example, money 5
        // becomes 500.
        SavePreference.save(this, "WxPayMoney", payWxPrice);
        // 获取微信订单
        Observable<BaseResp<String>> payWXObs = getNetHelper().getSpeUrlService(MTConst.UCS_URL, PayApi.class).getWXPayRecord(
                        MTUserInfoManager.getInstance().getAuthToken(),
                        HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getWXPayRecord(payWxPrice, TYPE_WX_PAY, ids))
        );
        // Two server calls are chained on the io scheduler. The record call returns an order
        // number, and flatMap turns that number into the pay-info call. Only the second call's
        // response reaches onNext, on the main thread.
        payWXObs.subscribeOn(Schedulers.io()).flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
            @Override
            public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                Observable<BaseResp<String>> observable = null;
                // If the code is not "8200", or the result has no order number, observable stays
                // null and a toast is shown from this io thread through ToastUtil.
                if (stringBaseResp.getCode().equals("8200")) {
                    String result = stringBaseResp.getResult();
                    JSONObject jsonObject = JSONObject.parseObject(result);

                    String num = (String) jsonObject.get("number");
                    if (num != null && !num.isEmpty()) {
                        // 调用微信支付接口
                        observable = getNetHelper().getSpeUrlService(MTConst.UCS_URL, PayApi.class).getWXPayInfo(
                                        MTUserInfoManager.getInstance().getAuthToken(),
                                        HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getWXPay(num))
                        );
                    } else {
                        ToastUtil.showToast("订单获取失败");
                    }

                } else {
                    ToastUtil.showToast(stringBaseResp.getMsg());
                }

                return observable;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResp<String>>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(BaseResp<String> stringBaseResp) {
                // Each PayReq field is copied from the "info" object under the key of the same
                // lowercase name, except packageValue, which comes from "package".
                if (stringBaseResp.getCode().equals("8200")) {
                    // 开启微信支付
                    String result = stringBaseResp.getResult();
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    JSONObject map = jsonObject.getJSONObject("info");
                    PayReq req = new PayReq();
                    req.appId = map.getString("appid");
                    req.partnerId = map.getString("partnerid");
                    req.prepayId = map.getString("prepayid");
                    req.nonceStr = map.getString("noncestr");
                    req.timeStamp = map.getString("timestamp");
                    req.packageValue = map.getString("package");
                    req.sign = map.getString("sign");
                    iWXApi.sendReq(req);
                }
            }
        });
    }

    protected HRetrofitNetHelper getNetHelper() {
        return HRetrofitNetHelper.getInstance(getApplicationContext());
    }

    /**
     * Follows the same two-step chain as payWX. The record is built with getAlipayRecord and sent
     * through the getWXPayRecord endpoint, and getAliPayInfo exchanges the returned number for an
     * order string. The amount is converted the same way, so 5 becomes 500. No progress dialog is
     * shown on this path before the calls.
     */
    private void AliPay(int money, ArrayList ids) {
        // 支付宝
        if (money > 0) {
            int payPrice = money * 100;
            Observable<BaseResp<String>> aliPayObs = getNetHelper().getSpeUrlService(MTConst.UCS_URL, PayApi.class).getWXPayRecord(
                    MTUserInfoManager.getInstance().getAuthToken(),
                    HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getAlipayRecord(payPrice, ids)));

            aliPayObs.subscribeOn(Schedulers.io()).flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                @Override
                public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                    Observable<BaseResp<String>> observable = null;
                    // The constant-first equals accepts a null code, which then takes the toast
                    // branch.
                    if ("8200".equals(stringBaseResp.getCode())) {
                        String res = stringBaseResp.getResult();
                        JSONObject jsonObject = JSONObject.parseObject(res);
                        String num = (String) jsonObject.get("number");
                        if (num != null && !num.isEmpty()) {
                            observable = getNetHelper().getSpeUrlService(MTConst.UCS_URL, PayApi.class).getAliPayInfo(
                                    MTUserInfoManager.getInstance().getAuthToken(),
                                    HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getAliPay(num)));
                        } else {
                            ToastUtil.showToast("订单获取失败");
                        }
                    } else {
                        ToastUtil.showToast(stringBaseResp.getMsg());
                    }
                    return observable;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResp<String>>() {
                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                }

                @Override
                public void onNext(BaseResp<String> stringBaseResp) {
                    if (stringBaseResp.getCode().equals("8200")) {
                        String res = stringBaseResp.getResult();
                        JSONObject jsonObject = JSONObject.parseObject(res);
                        JSONObject map = jsonObject.getJSONObject("info");
                        String orderStr = (String) map.get("orderStr");
                        final String orderInfo = orderStr;
                        // payV2 does not return until the user leaves the Alipay screen, so it
                        // runs on its own thread. Its result map is handed to mHandler because the
                        // toasts must run on the main thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayActivityWebView.this);
                                // 调用SDK支付
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // mHandler was created on the main thread together with this
                                // activity, so handleMessage runs there.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            });
        }
    }

    // 支付结果回调
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Only SDK_PAY_FLAG messages are handled, and their obj must be the map returned by payV2;
        // all other messages are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        Toast.makeText(PayActivityWebView.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only a successful payment is recorded as a statistics click event.
                        DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.paySucBtn);
                    } else {
                        // 支付失败
                        Toast.makeText(PayActivityWebView.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * 显示绑定手机号提示信息
     */
    private void showHintDialog() {
        // 未绑定手机号
        int isNewUser = SavePreference.getInt(BaseApplication.getAppContext(), "is_new_user");
        // The hint appears when the stored is_new_user flag is 1 or no phone number is saved, and
        // even then only for a logged-in user.
        String mobile = SavePreference.getStr(BaseApplication.getAppContext(), "phoneNum");
        if (isNewUser == 1 || TextUtils.isEmpty(mobile)) {
                if (MTUserInfoManager.getInstance().isLogin()) {
                    // The popup is created once and then reused, while its listener is set again
                    // on every call.
                    if (settingPhonePopu == null) {
                        settingPhonePopu = new SettingPhonePopu(PayActivityWebView.this);
                    }
                    settingPhonePopu.setOnPupClicListener(new BasePopu.OnPupClickListener() {
                        @Override
                        public void onPupClick(int position) {
                            // 账号设置页面
                            if (position == 2){
                                // Position 2 opens account settings in phone mode; other positions
                                // do nothing here.
                                Bundle bundle = new Bundle();
                                bundle.putInt(AccountSettings.PHONE_TYPE, AccountSettings.PHONE);
                                startAct(AccountSettings.class, bundle);
                            }
                        }
                    });
                    settingPhonePopu.showBottom();
                }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the base teardown; the null check skips destroy when the
        // field was never set.
        super.onDestroy();
        if (payWebview != null){
            payWebview.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        boolean flag = true;
        // Back always reports that it was handled, even when backClick finished the activity, so
        // the default back handling never runs.
        if (keyCoder == KeyEvent.KEYCODE_BACK ) {
            backClick();
            flag = true;
        }else{
            flag = super.onKeyDown(keyCoder, event);
        }
        return flag;
    }

    /**
     * 返回
     */
    public boolean backClick(){
        // Returns true when the WebView had history to go back through, and false when the
        // activity was finished instead.
        boolean canBack = payWebview.canGoBack();
        if(canBack) {
            payWebview.goBack();
        }else{
            finish();
        }
        return canBack;
    }


    public class Java2JS {

        private String token;
        private int payway;

        public Java2JS(String token, int payway) {
            this.token = token;
            this.payway = payway;
        }


        @JavascriptInterface
        public String getToken() {
            // The token is returned only while the current page shares scheme, host and port with
            // the pay URL; scripts on any other page get null.
            return isPayPageUrl(mCurrentPageUrl) ? token : null;
        }

        @JavascriptInterface
        public int getPayway() {
            // Returns the pay method read when the bridge was created, whatever page is current.
            return payway;
        }
    }
}
