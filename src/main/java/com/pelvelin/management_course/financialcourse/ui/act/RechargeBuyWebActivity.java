/*
 * Shows a recharge page in a WebView for buying either a single video or a package, and turns the
 * page's navigations and JavaScript calls into native actions. initData builds the page URL from
 * the price in the intent extras, and initWebView exposes a Java2JS bridge before loading it. The
 * WebViewClient stops URLs containing toPay and sends them through interactorSpeUrl and gotoPay to
 * the WeChat or Alipay flow. Each flow first asks the server for an order record, then asks for
 * payment details with the returned order number, and hands those details to the payment SDK. The
 * chosen pay type is stored under a per-user preference key and given back to the page, and finish
 * posts a PackageBuyEvent once the page reports success.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.api.PayApi;
import com.pelvelin.management_course.financialcourse.bean.PackageRecommendBean;
import com.pelvelin.management_course.financialcourse.bean.event.PackageBuyEvent;
import com.pelvelin.management_course.financialcourse.ui.popup.SettingPhonePopu;
import com.pelvelin.management_course.financialcourse.utils.CommonUtil;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.PayResult;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.SpendHeper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.BaseWebViewActivity;
import com.welvidor.framework.base.FrameActivityStack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RechargeBuyWebActivity extends BaseWebViewActivity {
    /**
     * Created lazily in showHintDialog and reused on later calls.
     */
    SettingPhonePopu settingPhonePopu;
    /**
     * Set in gotoPay just before payWX runs; the WeChat onNext callback later uses it to send the
     * PayReq.
     */
    IWXAPI iWXApi;
    /**
     * Pay-way codes come from the payway value in a toPay URL; gotoPay handles only WX_PAY and
     * ALIPAY.
     */
    public static final int WX_PAY = 1;
    public static final int YL_PAY = 2;
    public static final int ALIPAY = 0;
    /**
     * Sent to the server as the type in the WeChat order-record request.
     */
    public static final int TYPE_WX_PAY = 6;

    /**
     * initData expects at least one of these two from the intent; when both are present, the
     * package takes priority there and in the bridge methods.
     */
    private VideoBean videoData;
    private PackageRecommendBean packetsBean;

    /**
     * Set when the spend-state view is opened from the page, so that the next finish() call only
     * clears it and leaves the activity open.
     */
    private boolean isOpenPop = false;

    /**
     * Volatile because onPageStarted writes it on the UI thread, while Java2JS.getToken reads it
     * on the WebView's JavaScript bridge thread.
     */
    private volatile String currentPageUrl;

    /**
     * The message `what` used to carry an Alipay result from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String LAST_PAY_TYPE ="_payType";
    /**
     * Preference key for the last pay type. It stays "Null_payType" until initWebView replaces it
     * with the user id plus "_payType", so user 42 gets "42_payType".
     */
    String mPayTypeRecord = "Null"+LAST_PAY_TYPE;

    private final String WX_VERSION_INFO = "未安装微信或版本过低";

    /**
     * Created on the main thread, so results posted from the Alipay pay thread are handled on the
     * main thread, where toasts can be shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeBuyWebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The paySucBtn statistics event is recorded only on the success branch.
                        DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.paySucBtn);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(RechargeBuyWebActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Picks the price from the video or the package and opens the pay page with price and balance
     * query values. For example, price 30 and balance 5 give PAY_WEB_URL + "?price=30&balance=5".
     * The activity closes at once when neither extra is present.
     */
    @Override
    public void initData() {
        super.initData();
        tvTitle.setTitleText("充值");

        // The intent must carry extras; only the Parcelable values may be missing.
        videoData = getIntent().getExtras().getParcelable("buyVideoData");
        packetsBean = getIntent().getExtras().getParcelable("packetData");

        if (videoData == null && packetsBean == null) {
            finish();
        } else if (videoData != null && packetsBean == null){
            String url = MTConst.PAY_WEB_URL + "?price=" + videoData.getVideo_price() + "&balance=" + MTUserInfoManager.getBalance();
            initWebView(url);
        } else if (packetsBean != null) {
            String url = MTConst.PAY_WEB_URL + "?price=" + packetsBean.getAmount() + "&balance=" + MTUserInfoManager.getBalance();
            initWebView(url);
        }

    }

    @Override
    public void setWebClient() {
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the URL before the page loads so the bridge's getToken can check which
                // page is asking.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String rawUrl) {
                // Returning true keeps the WebView from loading toPay and toMatch URLs, because
                // they are handled natively; only other URLs take the default path.
                boolean handled = true;
                String url = rawUrl.toString().trim();
                // A plain substring test, so "toPay" anywhere in the URL, including its query,
                // starts a payment.
                if (url.contains("toPay")) {
                    interactorSpeUrl(url);
                } else if (url.contains("/toMatch")) {
                    // The same precedence as initData: the video is used only when no package is
                    // present.
                    if (videoData != null && packetsBean == null) {
                        SpendHeper.getSpendState(RechargeBuyWebActivity.this,videoData.getVideo_level(),videoData.getVideo_name());
                    } else if (packetsBean != null) {
                        SpendHeper.getSpendState(RechargeBuyWebActivity.this,packetsBean.getPackage_level(),packetsBean.getPackage_name());
                    }
                } else {
                    //记录好支付类型，在下次进入时，默认指定支付方式
                    SavePreference.save(BaseApplication.getAppContext(), mPayTypeRecord, 2);
                    handled = super.shouldOverrideUrlLoading(view, rawUrl);
                }
               return handled;
            }

        });
    }

    /**
     * The pay-type key must be resolved before the last pay way is read, and the bridge must be
     * added before loadUrl so the page can call Java2JS as soon as it runs. The token and pay way
     * are snapshots taken when this method runs.
     */
    public  void initWebView(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        String token = MTUserInfoManager.getInstance().getAuthToken();
        // A user id of 0 or less keeps the shared "Null_payType" key.
        if (MTUserInfoManager.getInstance().getUserDetailInfo().getUser_id()>0){
            mPayTypeRecord = MTUserInfoManager.getInstance().getUserDetailInfo().getUser_id()+LAST_PAY_TYPE;
        }


        //获取用户上一次充值方式
        int lastPayWay=SavePreference.getInt(BaseApplication.getAppContext(),mPayTypeRecord);

        // The page reaches this object as the global "Java2JS".
        webView.addJavascriptInterface(new Java2JS(token,lastPayWay), "Java2JS");

        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.loadUrl(url);
    }

    /**
     * Matches a page to PAY_WEB_URL by scheme, host (case-insensitive) and port only, so any path
     * on that origin passes. Uri.getPort returns -1 when no port is written, so an explicit
     * default port does not match an omitted one. A null URL, or a PAY_WEB_URL without a host,
     * gives false.
     */
    private boolean isPayPageUrl(String url) {
        if (url == null) {
            return false;
        }
        android.net.Uri page = android.net.Uri.parse(url);
        android.net.Uri base = android.net.Uri.parse(MTConst.PAY_WEB_URL);
        return base.getHost() != null
                && TextUtils.equals(base.getScheme(), page.getScheme())
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * Reads the query from the first "payway" onward and expects exactly three &-separated
     * key=value parts, in the order payway, money, ids. The keys are not checked, only their
     * positions. For example, "...payway=1&money=30&ids=5,7" gives payway 1, money 30 and ids
     * ["5","7"].
     */
    private void interactorSpeUrl(String url) {

        int startIndex = url.indexOf("payway");
        if (startIndex >= 0) {
            String ret=url.substring(startIndex,url.length());
            String[] strs = ret.split("&");
            // When the part count is not 3, or a part lacks exactly one "=", the value stays 0. A
            // money of 0 then makes gotoPay return without doing anything. A non-numeric number
            // makes Integer.valueOf throw.
            int payway = 0;
            int money = 0;
            ArrayList idsList = new ArrayList();

            if (strs.length == 3) {
                String[] paywayPair = strs[0].split("=");
                if (paywayPair.length == 2) {
                    payway = Integer.valueOf(paywayPair[1]);
                }
                String[] moneyPair = strs[1].split("=");
                if (moneyPair.length == 2) {
                    money = Integer.valueOf(moneyPair[1]);
                }
                String[] idsPair = strs[2].split("=");
                if (idsPair.length == 2) {
                    String[] ids = idsPair[1].split(",");
                    for (String id: ids) {
                        idsList.add(id);
                    }
                }
            }
            gotoPay(payway, money, idsList);
        }
    }

    /**
     * Ignores non-positive amounts without saving anything. Otherwise it records the pay way,
     * including codes it does not dispatch, and then starts the matching flow.
     */
    private void gotoPay(int payway, int money, ArrayList ids) {
        if (money <= 0) {
            return;
        }

        //记录本次支付方式
        SavePreference.save(BaseApplication.getAppContext(), mPayTypeRecord, payway);

        switch (payway) {
            case WX_PAY:
                iWXApi = WXAPIFactory.createWXAPI(RechargeBuyWebActivity.this, WX_APP_ID);
                iWXApi.registerApp(WX_APP_ID);
                int wxsdkVersion = iWXApi.getWXAppSupportAPI();
                // WeChat pay starts only when the installed app reports an API level of at least
                // this threshold; otherwise only a toast is shown.
                if (wxsdkVersion >= 570425345) {
                    // The progress dialog shown here is dismissed by the subscriber in payWX when
                    // the stream completes or fails.
                    showProDialog("开启支付...");
                    payWX(money, ids);
                } else {
                    Toast.makeText(RechargeBuyWebActivity.this, WX_VERSION_INFO, Toast.LENGTH_SHORT).show();
                }
                break;

            case ALIPAY:
                AliPay(money, ids);
                break;

            default:
                break;
        }
    }

    /**
     * Multiplies the amount by 100 before it is sent and saved, so 30 becomes 3000. The first
     * request creates an order record; flatMap, still on the io scheduler, reads "number" from its
     * result and requests payment info for that number. The final response is handled on the main
     * thread.
     */
    private void payWX(int money, ArrayList ids) {
        int payWxPrice = money * 100;
        SavePreference.save(this,"WxPayMoney",payWxPrice);
        Observable<BaseResp<String>> payWXObs = getNetHelper()
                .getSpeUrlService(MTConst.UCS_URL, PayApi.class)
                .getWXPayRecord(MTUserInfoManager.getInstance().getAuthToken(),
                        HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getWXPayRecord(payWxPrice, TYPE_WX_PAY, ids)));

        payWXObs.subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                    @Override
                    public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                        Observable<BaseResp<String>> observable = null;
                        // "8200" is the only code this code treats as success; any other code
                        // shows the server's message as a toast.
                        if (stringBaseResp.getCode().equals("8200")) {
                            String result = stringBaseResp.getResult();
                            String num = (String) JSONObject.parseObject(result).get("number");
                            if (num != null && !num.isEmpty()) {
                                observable = getNetHelper()
                                        .getSpeUrlService(MTConst.UCS_URL, PayApi.class)
                                        .getWXPayInfo(MTUserInfoManager.getInstance().getAuthToken(),
                                                HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getWXPay(num)));
                            } else {
                                ToastUtil.showToast("订单获取失败");
                            }
                        } else {
                            ToastUtil.showToast(stringBaseResp.getMsg());
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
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
                        // The second response is checked again. Its "info" object supplies every
                        // PayReq field.
                        if (stringBaseResp.getCode().equals("8200")) {
                            String result = stringBaseResp.getResult();

                            JSONObject map = JSONObject.parseObject(result).getJSONObject("info");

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

    /**
     * Built from the application context rather than the activity.
     */
    protected HRetrofitNetHelper getNetHelper() {
        return HRetrofitNetHelper.getInstance(getApplicationContext());
    }

    /**
     * Follows the same two-step request as payWX with Alipay parameters: the order record goes to
     * the getWXPayRecord endpoint with getAlipayRecord params, and the order string comes from
     * getAliPayInfo. The amount is again multiplied by 100.
     */
    private void AliPay(int money, ArrayList ids) {

        if (money > 0) {
            int payPrice = money*100;
            Observable<BaseResp<String>> aliPayObs = getNetHelper()
                    .getSpeUrlService(MTConst.UCS_URL, PayApi.class)
                    .getWXPayRecord(MTUserInfoManager.getInstance().getAuthToken(),
                            HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getAlipayRecord(payPrice, ids)));

            aliPayObs.subscribeOn(Schedulers.io())
                    .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                        @Override
                        public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                            Observable<BaseResp<String>> observable = null;
                            if ("8200".equals(stringBaseResp.getCode())) {
                                String res = stringBaseResp.getResult();
                                String num = (String) JSONObject.parseObject(res).get("number");
                                if (num != null && !num.isEmpty()) {
                                    observable = getNetHelper()
                                            .getSpeUrlService(MTConst.UCS_URL, PayApi.class)
                                            .getAliPayInfo(MTUserInfoManager.getInstance().getAuthToken(),
                                                    HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getAliPay(num)));
                                } else {
                                    ToastUtil.showToast("订单获取失败");
                                }
                            } else {
                                ToastUtil.showToast(stringBaseResp.getMsg());
                            }
                            return observable;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResp<String>>() {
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
                                // The Alipay order string sits at info.orderStr in the second
                                // response.
                                final String orderInfo = (String) JSONObject.parseObject(res)
                                        .getJSONObject("info").get("orderStr");

                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // PayTask.payV2 waits for the payment to finish, so it
                                        // runs on its own thread. Its result map is posted to
                                        // mHandler with SDK_PAY_FLAG, and handleMessage turns it
                                        // into a PayResult.
                                        PayTask alipay = new PayTask(RechargeBuyWebActivity.this);
                                        Map<String, String> result = alipay.payV2(orderInfo,true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();


                            }
                        }
                    });
        }
    }

    /**
     * Offers phone setup when the stored is_new_user flag equals 1 or no phone number is saved.
     * Choosing position 2 opens AccountSettings in phone mode.
     */
    private void showHintDialog() {
        int isNewUser = SavePreference.getInt(BaseApplication.getAppContext(), "is_new_user");
        String mobile = SavePreference.getStr(BaseApplication.getAppContext(), "phoneNum");
        if (isNewUser == 1 || TextUtils.isEmpty(mobile)) {
            if (settingPhonePopu == null){
                settingPhonePopu = new SettingPhonePopu(this);
            }
            settingPhonePopu.setOnPupClicListener(new BasePopu.OnPupClickListener() {
                @Override
                public void onPupClick(int position) {
                    if (position == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(AccountSettings.PHONE_TYPE, AccountSettings.PHONE);
                        startAct(AccountSettings.class, bundle);
                    }
                }
            });
            settingPhonePopu.showBottom();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base activity's onDestroy.
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Methods here are called from page JavaScript through the "Java2JS" name, not on the UI
     * thread. The token and pay way are fixed when the bridge is built.
     */
    public class Java2JS {
        private String token;
        private int payway;

        public Java2JS(String token, int payway) {
            this.token = token;
            this.payway = payway;
        }

        @JavascriptInterface
        public String getToken() {
            // Gives the token only while the current page shares the pay URL's scheme, host and
            // port; any other page gets null.
            return isPayPageUrl(currentPageUrl) ? token : null;
        }
        @JavascriptInterface
        public int getPayway() {
            return payway;
        }

        @JavascriptInterface
        public void gotoTermOfSerive1(){
            if (packetsBean != null) {
                // Integer division by 1000, so 25000 shows as 25 and 999 as 0. The video is used
                // only when there is no package.
                CommonUtil.initServiceView(packetsBean.getPackage_name(), packetsBean.getAmount()/1000,RechargeBuyWebActivity.this);
            } else {
                CommonUtil.initServiceView(videoData.getVideo_name(), videoData.getVideo_price()/1000,RechargeBuyWebActivity.this);
            }
        }

        @JavascriptInterface
        public void gotoTermOfSerive2(){
            if (packetsBean != null) {
                SpendHeper.getSpendState(RechargeBuyWebActivity.this,packetsBean.getPackage_level(),packetsBean.getPackage_name());
            } else {
                SpendHeper.getSpendState(RechargeBuyWebActivity.this,videoData.getVideo_level(),videoData.getVideo_name());
            }
            // Makes the next finish() call only clear this flag, so the activity stays behind the
            // opened view.
            isOpenPop = true;

        }

        @JavascriptInterface
        public void paySuccess(){
            //购买成功，销毁视频购买界面
            FrameActivityStack.create().finishActivity(BuyVideoActivity.class);
            ToastUtil.showToast("购买成功");
            isBuyTag = true;
            isOpenPop = false;
            finish();
        }
    }

    /**
     * Set only by paySuccess; it decides whether finish posts a PackageBuyEvent.
     */
    private boolean isBuyTag = false;

    @Override
    public void finish() {
        // While the spend-state view is open, a finish() call is used up by clearing the flag
        // instead of closing.
        if (isOpenPop) {
            isOpenPop = false;
        } else {
            super.finish();
            if (isBuyTag) {
                // The event carries the video when there is one; otherwise it carries a null video
                // with the package's level and name.
                if (videoData != null) {
                    EventBus.getDefault().post(new PackageBuyEvent(videoData, videoData.getVideo_level(), videoData.getVideo_name()));
                } else {
                    EventBus.getDefault().post(new PackageBuyEvent(null, packetsBean.getPackage_level(), packetsBean.getPackage_name()));
                }
            }
        }
    }
}
