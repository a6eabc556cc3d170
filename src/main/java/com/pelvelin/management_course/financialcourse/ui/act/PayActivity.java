/*
 * Runs a top-up screen where the user sets an amount in one of three ways: tapping a fixed grid
 * cell, typing it, or dragging a seek bar. The user then picks gift packages whose prices add up
 * to no more than that amount, and finally starts payment. Each input writes the shared fields
 * mBuyMoney and type, resets mPresentMoney and calls refreshPresentAdapter, which deselects
 * packages and marks the affordable ones as selectable. The package list is the shared finalDatas,
 * which fixDatas refills in place when the remote package request returns. The pay button either
 * opens AlipayH5Activity or runs a two-step order-then-prepay request whose result is sent through
 * the WX SDK.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.MultipleItemPresentAdapter;
import com.pelvelin.management_course.financialcourse.adapter.PayGridAapter;
import com.pelvelin.management_course.financialcourse.api.PayApi;
import com.pelvelin.management_course.financialcourse.bean.PresentBean;
import com.pelvelin.management_course.financialcourse.ui.view.HeaderTopView;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.ToastUtil;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 充值界面
 */
@Deprecated
@SuppressLint("HandlerLeak")
public class PayActivity extends FrameActivity implements View.OnClickListener, OnPayProcessListener, OnLoginProcessListener {

    // 支付方式，1支付宝，2微信
    public static final int ALIPAY = 1;
    public static final int WXPAY = 2;
    /**
     * These are the two values type takes, and the value passed as the Alipay mode extra.
     */
    static final int NORMAL_CHOICE = 0;// 按钮选择
    static final int FREE_CHOICE = 1; // 自由选择
    /**
     * Column count of the package grid. fixDatas pads each priority group to a multiple of 4 to
     * match it.
     */
    static final int SHOW_ITEMS = 4;
    /**
     * Sent as the channel code in the order request that payWX builds.
     */
    public static int WX_PAY = 6; // 微信支付
    public static int ALI_PAY = 7;// 支付宝支付
    /**
     * Used both to create and to register the IWXAPI instance in onTab.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @Bind(R.id.pay_send_down) ImageView paySendDown;
    @Bind(R.id.pay_send_rl_layout) RelativeLayout paySendRlLayout;
    @Bind(R.id.pay_send_up) ImageView paySendUp;
    @Bind(R.id.hint_money) TextView hint_money;
    @Bind(R.id.money) TextView money;
    @Bind(R.id.show_money_linear) LinearLayout show_money_linear;
    @Bind(R.id.pay_header) HeaderTopView pay_header;
    @Bind(R.id.pay_money) EditText pay_money;
    @Bind(R.id.send_recyclerview) RecyclerView send_recyclerview;
    @Bind(R.id.wx_pay) CheckBox wx_pay;
    @Bind(R.id.alipay) CheckBox alipay;
    @Bind(R.id.pay_chongzhi) Button pay_chongzhi;
    @Bind(R.id.money_seek) SeekBar money_seek; // 滑动条
    @Bind(R.id.money_seek_hint) TextView money_seek_hint; // 滑动条对应值提示框

    /**
     * Assigned only in the WXPAY branch of onTab. payWX's onNext sends through it, so that
     * assignment must come before payWX.
     */
    IWXAPI iWXApi;

    /**
     * Points at finalDatas, so positions here equal adapter positions, including placeholder
     * entries.
     */
    List<PresentBean> mRecyclerDatas;
    MultipleItemPresentAdapter multipleItemAdapter;
    /**
     * Filled in initViews. Both pay-method handlers uncheck every entry and then check one, so one
     * box ends up checked after each tap.
     */
    private List<CheckBox> mCheckBoxes = new ArrayList<>();
    private GridView pay_grid;           // 充值金额展示列表
    private PayGridAapter mGridAdapter;  // 充值金额展示适配器
    private int mPayType = ALIPAY;            // 充值方式，默认支付宝
    private float mBuyMoney = 0.f;            // 充值金额，默认为0.0
    /**
     * Starts at 1. A grid tap sets it to NORMAL_CHOICE; typing text or any seek bar progress
     * change sets FREE_CHOICE.
     */
    private int type = 1;                // 0 代表固定选择 1 代表自由选择
    /**
     * Sum of the prices of packages in state 4. The package click handler keeps it at or below
     * mBuyMoney, and it is reset to 0 whenever the amount changes.
     */
    private float mPresentMoney = 0.f;        // 赠送金额，默认为0.0
    private final String WX_VERSION_INFO = "未安装微信或版本过低";
    /**
     * Serves both as the seek bar maximum and as the cap applied when typed input is confirmed
     * with Done.
     */
    public static final int MAX_VALUE = 500000;  // 充值金额最大值


    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_pay_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wx_pay.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        // initRecyclerView must create multipleItemAdapter before any amount change calls
        // refreshPresentAdapter. initRemoteNetwork can run first because its result is delivered
        // on the main thread after this method returns.
        super.initViews();

        initRemoteNetwork(); // 赠送套餐列表远程访问
        initRecyclerView(); // 赠送套餐列表
        initSeekBar(); // 滑动条

        mCheckBoxes.add(alipay);
        mCheckBoxes.add(wx_pay);
        pay_money.setBackground(SelectorUtil.getShape(Color.WHITE, 6, 1, 0xFFDDDDDD));
        pay_header.setTitleText("充值");
        pay_header.setTitleTextColor(R.color.black);
        pay_header.setLeftViewRes(R.drawable.icon_back_title2);
        pay_header.setCustomClickListener(R.id.iv_top_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.this.finish();
            }
        });

        /**
         * 数据列表初始化
         */
        pay_grid = (GridView) findViewById(R.id.pay_grid);
        mGridAdapter = new PayGridAapter(this, initGridData());
        // Preselects the first grid entry, 100, as the amount. type still holds its initial
        // FREE_CHOICE at this point.
        mBuyMoney = mGridAdapter.<List<PayGridAapter.Money>>getDatas().get(0).getMoney();  // 默认选择是第0个位置
        pay_grid.setAdapter(mGridAdapter);
        pay_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<PayGridAapter.Money> datas = mGridAdapter.getDatas();
                // 重置进度条会触发进度回调，需在其后设置金额
                money_seek.setProgress(0);
                // Example: with the bar at 3000, tapping the 1000 cell first runs the progress
                // callback (amount 0, type FREE_CHOICE, summary hidden). This line then sets
                // mBuyMoney to 1000, and type becomes NORMAL_CHOICE below.
                mBuyMoney = datas.get(position).getMoney();
                mPresentMoney = 0;
                // Drops any package selection and marks the packages costing at most the new
                // amount as selectable.
                refreshPresentAdapter();
                mGridAdapter.setCheckNum(position);
                // Setting the adapter again redraws the grid with the newly checked cell.
                pay_grid.setAdapter(mGridAdapter);
                // The TextWatcher ignores empty text, so clearing the field here does not undo the
                // grid choice.
                pay_money.setText("");
                show_money_linear.setVisibility(View.GONE);
                type = NORMAL_CHOICE;
            }
        });

        /** 自定义金额输入框输入监听 */
        pay_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    mGridAdapter.setCheckNum(-1);
                    pay_grid.setAdapter(mGridAdapter);
                    try {
                        // Decimal input is kept as is: "12.5" gives 12.5, and the pay button later
                        // truncates it to 12. Text that cannot be parsed, such as ".", falls back
                        // to 0, which the pay button rejects.
                        mBuyMoney = Float.valueOf(s.toString());
                    } catch (Exception e) {
                        mBuyMoney = 0.f;
                    }
                    mPresentMoney = 0;
                    refreshPresentAdapter();
                    type = FREE_CHOICE;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        pay_money.setImeOptions(EditorInfo.IME_ACTION_DONE);
        pay_money.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed. Other actions return false so the editor
                // handles them itself.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mBuyMoney > MAX_VALUE) {
                        ToastUtil.showToast("充值金额最高为50万");
                        // Example: typing 600000 and pressing Done shows the limit toast and
                        // continues with 500000.
                        mBuyMoney = MAX_VALUE;
                    }

                    // 输入触发设置进度条值
                    money_seek.setProgress((int) mBuyMoney);
                    // When the progress actually changes, the setProgress call above triggers
                    // onProgressChanged. That callback replaces mBuyMoney with a whole number
                    // derived from the progress, sets type to FREE_CHOICE and clears the gift
                    // total before the summary is shown.
                    showUserChoiceMoney(mBuyMoney);

                    // Hides the keyboard using the token of the window's decor view, not the edit
                    // text's own token.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    private void showUserChoiceMoney(float buyMoney) {
        // Formats with no decimals, so 150.6 shows as 151. The hint shows the amount times 1000,
        // for example 150000 for 150.
        money.setText("¥ " + String.format("%.0f", buyMoney));
        hint_money.setText("(" + String.format("%.0f", buyMoney * 1000) + "财豆)");
        show_money_linear.setVisibility(View.VISIBLE);
    }

    /**
     * 数据显示列表
     *
     * @return
     */
    private List<PayGridAapter.Money> initGridData() {
        // Six fixed amounts. Only the last four carry a gift label; the first two pass null.
        List<PayGridAapter.Money> datas = new ArrayList<>();
        datas.add(new PayGridAapter.Money(100, null));
        datas.add(new PayGridAapter.Money(500, null));
        datas.add(new PayGridAapter.Money(1000, "送诊股器一年"));
        datas.add(new PayGridAapter.Money(5000, "送选股器一年"));
        datas.add(new PayGridAapter.Money(10000, "送炒股器一年"));
        datas.add(new PayGridAapter.Money(50000, "送私募版一年"));
        return datas;
    }

    /**
     * Empty; clicks on the bound views reach onTab through the binder.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {

    }

    @Override
    public void finishPayProcess(int i) {

    }

    @OnClick({R.id.wx_pay, R.id.alipay, R.id.pay_chongzhi, R.id.show_money_linear,
            R.id.pay_send_down, R.id.pay_send_up, R.id.pay_send_rl_layout
    })
    public void onTab(View view) {
        switch (view.getId()) {
            case R.id.pay_send_down:
                // 底部下拉赠送列表
                paySendRlLayout.setVisibility(View.VISIBLE);
                paySendDown.setVisibility(View.GONE);
                break;
            case R.id.pay_send_up:
                // 底部收缩赠送列表
                paySendRlLayout.setVisibility(View.GONE);
                paySendDown.setVisibility(View.VISIBLE);
                break;
            case R.id.show_money_linear:
                /** 清除用户设置的自定义金额 */
                pay_money.setText("");
                money_seek.setProgress(0);
                mBuyMoney = 0.f;
                mPresentMoney = 0;
                refreshPresentAdapter();
                show_money_linear.setVisibility(View.GONE);
                break;
            case R.id.pay_chongzhi:
                // Truncates toward zero, so any amount below 1, including the 0 produced by bad
                // input, stops here with a toast.
                int intMoney = (int) mBuyMoney;
                if (intMoney <= 0) {
                    ToastUtil.showToast("请输入整数价格");
                    return;
                }
                switch (mPayType) {
                    case ALIPAY:
                        Bundle bundle = new Bundle();
                        // Passes the truncated amount, the ids of packages in state 4 and type (0
                        // for a grid choice, 1 for a free amount) as extras.
                        bundle.putInt(AlipayH5Activity.ALIPAY_MONEY, (int) mBuyMoney);
                        bundle.putStringArrayList(AlipayH5Activity.ALIPAY_PACKAGE, getPackageIds());
                        bundle.putInt(AlipayH5Activity.ALIPAY_MODE, type);
                        startAct(AlipayH5Activity.class, bundle);
                        break;
                    case WXPAY:
                        // payWX's onNext sends through this instance, so it must be assigned
                        // before payWX runs. registerApp is called before the support check.
                        iWXApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
                        iWXApi.registerApp(WX_APP_ID);
                        // Continues only when getWXAppSupportAPI returns at least this constant.
                        // Otherwise a short toast is shown and no request is made.
                        if (iWXApi.getWXAppSupportAPI() >= 0x22000001) {
                            // payWX's onCompleted or onError dismisses this dialog.
                            showProDialog("开启支付...");
                            payWX();
                        } else {
                            Toast.makeText(this, WX_VERSION_INFO, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                break;
            case R.id.wx_pay:
                // Unchecking both boxes first and then checking the tapped one keeps the pair
                // exclusive, even if the tap toggled that box off.
                for (CheckBox cb : mCheckBoxes) {
                    cb.setChecked(false);
                }
                wx_pay.setChecked(true);
                mPayType = WXPAY;
                break;
            case R.id.alipay:
                for (CheckBox cb : mCheckBoxes) {
                    cb.setChecked(false);
                }
                alipay.setChecked(true);
                mPayType = ALIPAY;
                break;
        }
    }

    /**
     * Truncates the amount, stores it in preferences under "WxPayMoney", then chains two requests
     * on the io scheduler. The first creates an order for the amount, channel WX_PAY and the
     * selected package ids. flatMap then uses that order's "number" to request payment parameters,
     * and the second response is handled on the main thread.
     */
    private void payWX() {
        int payWxPrice = (int) mBuyMoney;
        SavePreference.save(this, "WxPayMoney", payWxPrice);
        Observable<BaseResp<String>> payWXObs = getNetHelper().getSpeUrlService(MTConst.UCS_URL, PayApi.class)
                .getWXPayRecord(MTUserInfoManager.getInstance().getAuthToken(),
                        HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getWXPayRecord(payWxPrice, WX_PAY, getPackageIds())));
        payWXObs.subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseResp<String>, Observable<BaseResp<String>>>() {
                    @Override
                    public Observable<BaseResp<String>> call(BaseResp<String> stringBaseResp) {
                        // Only a response whose code equals "8200" continues. Its result is a JSON
                        // string whose "number" field is passed to the second request.
                        if (stringBaseResp.getCode().equals("8200")) {
                            String result = stringBaseResp.getResult();
                            String num = (String) JSONObject.parseObject(result).get("number");
                            if (num == null || num.isEmpty()) {
                                ToastUtil.showToast("订单获取失败");
                                return null;
                            }
                            return getNetHelper().getSpeUrlService(MTConst.UCS_URL, PayApi.class)
                                    .getWXPayInfo(MTUserInfoManager.getInstance().getAuthToken(),
                                            HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getWXPay(num)));
                        } else {
                            ToastUtil.showToast("获取订单失败");
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                        // Dismisses the dialog opened in onTab once the chain finishes.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtil.showToast("支付开启失败");
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Reads the pay parameters from the "info" object of the result. Each
                        // PayReq field is copied from the same-named lowercase key, and the
                        // request is then handed to iWXApi.sendReq.
                        if (stringBaseResp.getCode().equals("8200")) {
                            String result = stringBaseResp.getResult();
                            JSONObject map = JSONObject.parseObject(result)
                                    .getJSONObject("info");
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
        // Each call looks up the helper for the application context, not for the activity.
        return HRetrofitNetHelper.getInstance(getApplicationContext());
    }

    /**
     * Holds the package-list request so onDestroy can cancel it. Only this request is kept here.
     */
    private Subscription mTaocanSubscription;

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps onNext from touching the adapter after the
        // activity is destroyed.
        if (mTaocanSubscription != null && !mTaocanSubscription.isUnsubscribed()) {
            mTaocanSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initRemoteNetwork() {
        // Requests the package list on the io scheduler and delivers it on the main thread. Errors
        // and completion are ignored, so the list stays as it was when the call fails.
        Observable<BaseResp<String>> taocanObs = HRetrofitNetHelper.getInstance(getApplicationContext())
                .getSpeUrlService(MTConst.UCS_URL, PayApi.class)
                .getTaocanInfo(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getSendTaocanInfo()));
        mTaocanSubscription = taocanObs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Putting the literal first means a null code simply fails the check. A
                        // null or empty parsed list leaves the current items untouched.
                        if ("8200".equals(stringBaseResp.getCode())) {
                            String res = stringBaseResp.getResult();
                            List<PresentBean> lists = FastJSONParser.getBeanList(res, PresentBean.class);
                            if (lists != null && lists.size() > 0) {
                                // fixDatas refills finalDatas in place and returns it. That is the
                                // same list mRecyclerDatas and the adapter were given in
                                // initRecyclerView, so notifyDataSetChanged redraws the new items.
                                mRecyclerDatas = fixDatas(lists);
                                multipleItemAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Shared backing list. initRecyclerView hands it to the adapter, and both getPresentDatas and
     * fixDatas clear and refill it in place.
     */
    List<PresentBean> finalDatas = new ArrayList<>();
    /**
     * Rebuilds a fixed package list. An item gets type 3 (selectable) when the threshold is at
     * least its listed value, otherwise type 2, and type 1 marks placeholders. Example: a
     * threshold of 6000 makes the 1980 and 5800 items selectable and no others.
     */
    private List<PresentBean> getPresentDatas(float threholdValue) {
        finalDatas.clear();
        finalDatas.add(new PresentBean(1980 <= threholdValue ? 3 : 2, "诊股器1年", 1980));    // 金额<=阈值时是3（可以点击）; >阈值时为2（不可点击）;
        // The three placeholders fill the rest of the first four-column row, so the next group
        // starts on a new row.
        finalDatas.add(new PresentBean(1, "", 0));//占位
        finalDatas.add(new PresentBean(1, "", 0));//占位
        finalDatas.add(new PresentBean(1, "", 0));//占位

        finalDatas.add(new PresentBean(5800 <= threholdValue ? 3 : 2, "选股器1个月", 5800));
        finalDatas.add(new PresentBean(12000 <= threholdValue ? 3 : 2, "选股器3个月", 12000));
        finalDatas.add(new PresentBean(22000 <= threholdValue ? 3 : 2, "选股器6个月", 22000));
        finalDatas.add(new PresentBean(42000 <= threholdValue ? 3 : 2, "选股器1年", 42000));

        finalDatas.add(new PresentBean(11800 <= threholdValue ? 3 : 2, "炒股器1个月", 11800));
        finalDatas.add(new PresentBean(22000 <= threholdValue ? 3 : 2, "炒股器3个月", 28000));
        finalDatas.add(new PresentBean(48000 <= threholdValue ? 3 : 2, "炒股器6个月", 48000));
        finalDatas.add(new PresentBean(88000 <= threholdValue ? 3 : 2, "炒股器1年", 88000));

        finalDatas.add(new PresentBean(23800 <= threholdValue ? 3 : 2, "机构版1个月", 23800));
        finalDatas.add(new PresentBean(58000 <= threholdValue ? 3 : 2, "机构版3个月", 58000));
        finalDatas.add(new PresentBean(98000 <= threholdValue ? 3 : 2, "机构版6个月", 98000));
        finalDatas.add(new PresentBean(168000 <= threholdValue ? 3 : 2, "机构版1年", 168000));

        finalDatas.add(new PresentBean(23800 <= threholdValue ? 3 : 2, "私募版1个月", 23800));
        finalDatas.add(new PresentBean(58000 <= threholdValue ? 3 : 2, "私募版3个月", 58000));
        finalDatas.add(new PresentBean(98000 <= threholdValue ? 3 : 2, "私募版6个月", 98000));
        finalDatas.add(new PresentBean(168000 <= threholdValue ? 3 : 2, "私募版1年", 168000));

        return finalDatas;
    }

    /**
     * 基本信息初始化
     */
    private void initRecyclerView() {
        // The adapter receives finalDatas itself, so later in-place refills by fixDatas show up
        // after a notify.
        mRecyclerDatas = finalDatas;
        multipleItemAdapter = new MultipleItemPresentAdapter(this, mRecyclerDatas);
        GridLayoutManager manager = new GridLayoutManager(this, SHOW_ITEMS);
        send_recyclerview.setLayoutManager(manager);
        // Each bean supplies its own span size within the SHOW_ITEMS-column grid.
        multipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mRecyclerDatas.get(position).getSpanSize();
            }
        });
        multipleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Types used here: 3 is selectable, 4 is selected, 2 costs more than the amount
                // and 1 is a placeholder. Only 3 and 4 respond to taps.
                PresentBean bean = mRecyclerDatas.get(position);
                switch (bean.getType()) {
                    case 3:
                        // Selects a package only if the gift total stays within the amount.
                        // Example: with 5000 to pay, picking 1980 makes the total 1980; picking
                        // 5800 next would make 7780, so it is refused with a toast.
                        if (bean.getMoneyYuan() + mPresentMoney <= mBuyMoney) {
                            mPresentMoney += bean.getMoneyYuan();
                            bean.setType(4);
                        } else {// 超过赠送金额
                            ToastUtil.showToast("超过赠送金额，请重新选择");

                        }
                        break;
                    case 4:
                        // Deselecting subtracts the package's price, and the total is then clamped
                        // at 0.
                        mPresentMoney -= bean.getMoneyYuan();
                        if (mPresentMoney < 0) mPresentMoney = 0;
                        bean.setType(3);
                        break;
                }
                // Redraws only the tapped cell, including after a refused selection.
                multipleItemAdapter.notifyItemChanged(position);
            }
        });
        send_recyclerview.setAdapter(multipleItemAdapter);
    }

    /**
     * 滑动条初始化
     */
    private void initSeekBar() {
        money_seek.setMax(MAX_VALUE);       // 最大值设置
        money_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // per is the fraction of the bar that is filled, from 0 to 1.
                float per = progress / (float) MAX_VALUE;
                // 滑动时同时设置滑动值提示框和滑块位置
                int hintWidth = money_seek_hint.getWidth();     // 提示框宽度
                float halfWidth = hintWidth / 2.f;
                int screenWidth = AutoLayoutConifg.getInstance().getScreenWidth();
                // The track is taken as the screen width minus 76 scaled units, starting 38 scaled
                // units from the left edge.
                int maybeRealLength = screenWidth - AutoUtils.getPercentWidthSize(76);
                // 计算滑块当前的位置
                float v = maybeRealLength * per + AutoUtils.getPercentWidthSize(38);
                // Example: if the scaled 76 and 38 come out as 76 and 38 on a 1080-wide screen,
                // progress 250000 gives per 0.5 and v = 1004 * 0.5 + 38 = 540. A hint 164 wide
                // then gets x = 540 - 82 = 458.
                int x = (int) (v - halfWidth);            // 计算提示框正确的左边距
                // When x is exactly 0, or the hint would end exactly at the screen width, none of
                // the three branches runs and the previous layout params stay.
                if (x > 0 && x + hintWidth < screenWidth) {
                    // 提示框左侧margin为滑块位置减去半个提示框宽度，使提示框居中于滑块
                    RelativeLayout.LayoutParams hintLp = new RelativeLayout.LayoutParams(
                            AutoUtils.getPercentWidthSize(164), AutoUtils.getPercentHeightSize(73));
                    hintLp.addRule(RelativeLayout.ABOVE, R.id.money_seek);
                    hintLp.setMarginStart(x);
                    money_seek_hint.setLayoutParams(hintLp);
                    money_seek_hint.setPadding(0, 0, 0, AutoUtils.getPercentHeightSize(15));
                } else if (x < 0) {
                    RelativeLayout.LayoutParams hintLp = new RelativeLayout.LayoutParams(
                            AutoUtils.getPercentWidthSize(164), AutoUtils.getPercentHeightSize(73));
                    hintLp.addRule(RelativeLayout.ABOVE, R.id.money_seek);
                    hintLp.setMarginStart(0);
                    money_seek_hint.setLayoutParams(hintLp);
                    money_seek_hint.setPadding(0, 0, 0, AutoUtils.getPercentHeightSize(15));
                } else if (x + hintWidth > screenWidth) {
                    RelativeLayout.LayoutParams hintLp = new RelativeLayout.LayoutParams(
                            AutoUtils.getPercentWidthSize(164), AutoUtils.getPercentHeightSize(73));
                    hintLp.addRule(RelativeLayout.ABOVE, R.id.money_seek);
                    hintLp.setMarginStart(screenWidth - hintWidth);
                    money_seek_hint.setLayoutParams(hintLp);
                    money_seek_hint.setPadding(0, 0, 0, AutoUtils.getPercentHeightSize(15));
                }

                // 提示框文字
                int money = (int) (MAX_VALUE * per);
                money_seek_hint.setText(money + "元");
                // Any progress change, whether from the user or from code, replaces the amount,
                // clears the gift total and re-evaluates the packages. This is why the grid and
                // Done handlers set their own values after calling setProgress.
                if (money >= 0) {
                    mBuyMoney = money;
                    mPresentMoney = 0; // 切换金额时初始化赠送金额
                    refreshPresentAdapter();
                }
                // Set for code-driven changes as well, so after setProgress the caller must
                // overwrite type if it wants another value.
                type = FREE_CHOICE;
                // At 0 the summary box is hidden instead of showing a zero amount.
                if (mBuyMoney > 0) {
                    showUserChoiceMoney(mBuyMoney);
                } else {
                    show_money_linear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Returns every non-placeholder package to type 2 or 3 by comparing its price with mBuyMoney,
     * which also drops selections (type 4). Callers reset mPresentMoney to 0 to match. Example: at
     * 12000, an item priced 12000 becomes 3 and one priced 12001 becomes 2.
     */
    private void refreshPresentAdapter() {
        for (PresentBean bean : mRecyclerDatas) {
            if (bean.getType() != 1) {
                bean.setType(2); // 设置为不可点击
                if (mBuyMoney >= bean.getMoneyYuan()) {
                    bean.setType(3); // 设置为可点击
                }
            }
        }
        multipleItemAdapter.notifyDataSetChanged();
    }

    /**
     * 调整数据格式
     */
    private List<PresentBean> fixDatas(List<PresentBean> inputList) {

        // Sorts the input in place by priority and then by money, both ascending; fully equal
        // pairs compare as 0.
        Collections.sort(inputList, new Comparator<PresentBean>() {
            @Override
            public int compare(PresentBean o1, PresentBean o2) {
                if (o1.getPriority() <= o2.getPriority()) {
                    return o1.getPriority() == o2.getPriority() ? (o1.getMoney() <= o2.getMoney() ?
                            (o1.getMoney() == o2.getMoney() ? 0 : -1) : 1) : -1;
                }
                return 1;
            }
        });

        int mLastPri = -1;
        // Clearing the shared list first drops its earlier content, including any selections made
        // before.
        finalDatas.clear();
        for (int i = 0; i < inputList.size(); i++) {
            if (i == 0) {                // 初始化首元素
                mLastPri = inputList.get(i).getPriority();
                finalDatas.add(inputList.get(i));
            } else {
                if (mLastPri == inputList.get(i).getPriority()) { // 同组元素直接添加
                    finalDatas.add(inputList.get(i));
                } else { //分组不同
                    // Example: priorities 1,1,2,2,2,3 give two items plus two placeholders, then
                    // three items plus one placeholder, then the last item. The final group is
                    // never padded, so the result has nine entries.
                    if (finalDatas.size() % 4 != 0) { // 不能整除需补齐,再添加
                        int yushu = finalDatas.size() % 4;
                        int nums = 4 - yushu;
                        for (int j = 0; j < nums; j++) {
                            // A placeholder is a bare bean with only type 1 set, which both
                            // refreshPresentAdapter and the item click handler skip.
                            PresentBean tempBean = new PresentBean();
                            tempBean.setType(1); // 占位
                            finalDatas.add(tempBean);
                        }
                    }
                    mLastPri = inputList.get(i).getPriority();
                    finalDatas.add(inputList.get(i));
                }
            }
        }
        return finalDatas;
    }

    private ArrayList<String> getPackageIds() {
        // Collects the ids of packages in state 4 as strings, in list order. The result is an
        // empty list when nothing is selected.
        ArrayList<String> list = new ArrayList<>();
        for (PresentBean bean : mRecyclerDatas) {
            if (bean.getType() == 4) {
                int id = bean.getId();
                list.add("" + id);
            }
        }
        return list;
    }
}
