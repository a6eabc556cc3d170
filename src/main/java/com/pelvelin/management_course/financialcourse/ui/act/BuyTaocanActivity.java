/*
 * Shows a grid of packages fetched from the server, lets the user pick one and runs the purchase.
 * initViews starts the fetch and builds the grid. The fetch fills mDatas, the list that the
 * adapter, span lookup and item click handler all index into. Item clicks toggle each bean's type
 * between 0 and 1 and record the bean in mLastBean, which the buy button reads. The buy button
 * compares the balance with the amount and opens either the confirm popup, whose button calls
 * gotoBuyTaocan, or the recharge popup.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.MultipleItemTaocanAdapter;
import com.pelvelin.management_course.financialcourse.api.PayApi;
import com.pelvelin.management_course.financialcourse.bean.TaocanBean;
import com.pelvelin.management_course.financialcourse.ui.popup.BuyTaocanPopup;
import com.pelvelin.management_course.financialcourse.ui.popup.RechargeTaocanPopup;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.UserManagerHelper;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.TitleHeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyTaocanActivity extends FrameActivity implements View.OnClickListener {
    @Bind(R.id.taocan_header)
    TitleHeaderView taocanHeader;
    @Bind(R.id.taocan_recycler)
    RecyclerView taocanRecycler;
    @Bind(R.id.taocan_des)
    TextView taocanDes;
    @Bind(R.id.taocan_price)
    TextView taocanPrice;
    @Bind(R.id.sure_buy)
    Button sureBuy;

    /**
     * Shared with the adapter, and refreshed in place with clear and addAll, so the adapter keeps
     * seeing the same list object.
     */
    List<TaocanBean> mDatas = new ArrayList<>();
    MultipleItemTaocanAdapter mTaocanAdapter;
    /**
     * The last clicked bean, whether that click selected it or deselected it; its type tells
     * onClick whether anything is currently chosen.
     */
    TaocanBean mLastBean;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activty_taocan_layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        taocanHeader.setTitleText("套餐");
        taocanHeader.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fetch starts before initRecycler creates mTaocanAdapter. Its result is delivered on
        // the main thread, which is busy running initViews, so the onNext that uses the adapter
        // runs after initRecycler has returned.
        sendRemoteNetwork();
        initRecycler();

    }

    public void initRecycler() {
        mTaocanAdapter = new MultipleItemTaocanAdapter(this, mDatas);
        // Three columns; the span lookup below decides how many of them each item covers.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        taocanRecycler.setLayoutManager(manager);

        mTaocanAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each bean supplies its own width, for example 3 for a full row or 1 for a third
                // of a row.
                return mDatas.get(position).getSpanSize();
            }
        });
        taocanRecycler.setAdapter(mTaocanAdapter);
        sureBuy.setOnClickListener(this);
        initRecyclerLis();
    }


    public void sendRemoteNetwork() {
        Observable<BaseResp<String>> taocanObs = HRetrofitNetHelper.getInstance(getApplicationContext())
                .getSpeUrlService(MTConst.UCS_URL, PayApi.class)
                .getTaocanInfo(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getTaocanInfo()));

        // The request runs on an io thread and the callbacks run on the main thread, so mDatas and
        // the views are only touched from the UI thread.
        taocanObs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; the grid keeps whatever it already
                        // had.
                        ToastUtil.showToast("加载失败");
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Only code "8200" is treated as success; any other code is ignored
                        // without feedback. A null or empty parsed list leaves the current items
                        // unchanged.
                        if ("8200".equals(stringBaseResp.getCode())) {
                            String res = stringBaseResp.getResult();
                            List<TaocanBean> lists = FastJSONParser.getBeanList(res, TaocanBean.class);
                            if (lists != null && lists.size() > 0) {
                                mDatas.clear();
                                mDatas.addAll(lists);
                                mTaocanAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
    }

    private void initRecyclerLis() {
        mTaocanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaocanBean bean = mDatas.get(position);
                // type 0: not selected, type 1: selected
                switch (bean.getType()) {
                    case 0:
                        // Deselects the previous choice so that only one item stays selected.
                        // After a refresh, mDatas holds new objects, so indexOf returns -1 for the
                        // old bean and no row is redrawn.
                        if (mLastBean != null) {
                            if (1 == mLastBean.getType()) {
                                mLastBean.setType(0);
                                int lastPos = mDatas.indexOf(mLastBean);
                                if (lastPos >= 0) {
                                    mTaocanAdapter.notifyItemChanged(lastPos);
                                }
                            }

                        }
                        bean.setType(1);
                        int caidou = bean.getAmount();
                        // Worked numbers: an amount of 5000 shows "5", and 1500 shows "1" because
                        // integer division drops the remainder.
                        int jinzuan = caidou / 1000;
                        taocanPrice.setText("" + jinzuan);
                        // The description is only replaced when the remark is non-empty; otherwise
                        // the previous item's text stays on screen.
                        if (!TextUtils.isEmpty(bean.getRemark())) {
                            taocanDes.setText("功能：" + bean.getRemark());
                        }
                        break;
                    // Clicking the selected item again deselects it and blanks both texts.
                    case 1:
                        bean.setType(0);
                        taocanPrice.setText("");
                        taocanDes.setText("");
                        break;
                }
                // Set in both branches, so after a deselect mLastBean points to a type-0 bean,
                // which onClick treats as no choice.
                mLastBean = bean;
                mTaocanAdapter.notifyItemChanged(position);

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_buy:
                // Covers both cases: nothing clicked yet, and the last click having deselected an
                // item.
                if (mLastBean == null || mLastBean.getType() == 0) {
                    ToastUtil.showToast("请选择一个套餐");
                    return;
                }
                int amt = mLastBean.getAmount();
                // The float balance is compared with the int amount. For example, a balance of
                // 4999.5 against an amount of 5000 opens the recharge popup instead.
                float userAmt = MTUserInfoManager.getInstance().getBalance();
                if (userAmt >= amt) {
                    showBuyTaocanPopup(mLastBean);
                } else {
                    showRechargePopup(mLastBean);
                }
                break;
        }
    }

    /**
     * The bean's is_repeat_buy value is passed through into the request parameters with the bean
     * id.
     */
    private void gotoBuyTaocan(int is_repeat_buy) {
        if (mLastBean != null) {
            showProDialog("购买中...");
            int id = mLastBean.getId();
            Observable<BaseResp<String>> taocanObs = HRetrofitNetHelper.getInstance(getApplicationContext())
                    .getSpeUrlService(MTConst.UCS_URL, PayApi.class)
                    .buyTaocan(MTUserInfoManager.getInstance().getAuthToken(), HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.buyTaocan(id, is_repeat_buy)));

            taocanObs.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResp<String>>() {
                        @Override
                        public void onCompleted() {
                            // The progress dialog is closed here or in onError, since the stream
                            // ends with exactly one of them.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgressDialog();
                            ToastUtil.showToast("网络异常，请稍后查看购买结果");
                        }

                        @Override
                        public void onNext(BaseResp<String> stringBaseResp) {
                            if ("8200".equals(stringBaseResp.getCode())) {
                                ToastUtil.showToast("购买成功");
                                // Sets is_repeat_buy to 1, so the next confirm popup for this bean
                                // shows the continue view and sends 1.
                                MTUserInfoManager.getInstance().updateBalance(mLastBean.getAmount());
                                UserManagerHelper.getUserAsset();
                                mLastBean.setIs_repeat_buy(1);

                            } else if ("9043102".equals(stringBaseResp.getCode())) {
                                mLastBean.setIs_repeat_buy(1);
                                showBuyTaocanPopup(mLastBean);
                            } else {
                                ToastUtil.showToast("购买失败");
                            }
                        }
                    });
        }
    }

    //余额不足充值弹窗
    public void showRechargePopup(final TaocanBean data) {
        RechargeTaocanPopup chargePopup = new RechargeTaocanPopup(this);
        chargePopup.setOnPupClicListener((new BasePopu.OnPupClickListener() {
            @Override
            public void onPupClick(int position) {
                // Whichever popup button is pressed, this opens PayActivityWebView with an empty
                // bundle.
                Bundle mBundle = new Bundle();
                //跳转web充值页面
                startAct(PayActivityWebView.class, mBundle);

            }
        }));
        chargePopup.updateTaocanViews(data);
        chargePopup.showBottom();
    }

    //购买金额弹窗
    public void showBuyTaocanPopup(final TaocanBean data) {
        BuyTaocanPopup buyPopup = new BuyTaocanPopup(this);
        buyPopup.setOnPupClicListener(new BasePopu.OnPupClickListener() {
            @Override
            public void onPupClick(int position) {
                // Reads is_repeat_buy when clicked rather than when the popup was built, so it
                // picks up a flag set by an earlier purchase.
                gotoBuyTaocan(data.getIs_repeat_buy());
            }
        });
        buyPopup.updateTaocanViews(data);
        // The continue view is only added for beans flagged as a repeat purchase.
        if (data.getIs_repeat_buy() == 1) {
            buyPopup.continueTaocanView();
        }
        buyPopup.showBottom();
    }
}
