/*
 * Runs the "my software" screen: it shows the user's score balance, a three-column grid of up to
 * three packages the balance can pay for, and a list of the user's purchase records. initViews
 * writes the score label and sets up both lists, and each list fires its own request; the response
 * is handled on the main thread and either fills the adapter or switches to an empty state.
 * Tapping a grid item marks it as the single selection, kept in mLastChecked. The buy button sends
 * that package to buyPackage, and on success the score label and the record list are reloaded. A
 * response code of "8200" counts as success everywhere in this class.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooMySoftItemDecoration;
import com.pelvelin.management_course.financialcourse.adapter.DooMySoftwareBuyAdapter;
import com.pelvelin.management_course.financialcourse.adapter.DooMySoftwareHasAdapter;
import com.pelvelin.management_course.financialcourse.api.PayApi;
import com.pelvelin.management_course.financialcourse.bean.MySoftwareBuyBean;
import com.pelvelin.management_course.financialcourse.bean.UserYqsRecordBean;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.OpenHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.UserManagerHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.TitleHeaderView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的软件
 */

public class MySoftwareActivity extends FrameActivity {

    @Bind(R.id.header)
    TitleHeaderView mTitleHeaderView;


    @Bind(R.id.user_money_points)
    TextView mUserMoneyPoints;

    @Bind(R.id.can_buy_rv)
    RecyclerView mCanBuyRv;

    @Bind(R.id.has_buy_rv)
    RecyclerView mHasBuyRv;

    @Bind(R.id.no_tv)
    TextView noTv;

    @Bind(R.id.buy_btn)
    TextView mBuyBtn;

    @Bind(R.id.no_enough_layout)
    RelativeLayout mNoEnoughLayout;

    @Bind(R.id.chongzhi_btn)
    TextView mChongzhiBtn;

    @Bind(R.id.dianbingtai_btn)
    TextView mDianBingTaiBtn;

    @Bind(R.id.buy_layout)
    LinearLayout buy_layout;


    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_mysoftware_layout);
    }


    @Override
    public void initViews() {
        super.initViews();

        mTitleHeaderView.setTitleText("我的软件");

        // The same label format is built again in refreshScoreUi, so a change to one should be
        // made to the other.
        mUserMoneyPoints.setText("账户余额 : " + MTUserInfoManager.getInstance().getUserDetailInfo().getScore() + "积分");

        // The two lists load through independent requests, so their responses can arrive in either
        // order.
        initCanBuyRv();
        initHasBuyRv();

    }


    @OnClick({R.id.buy_btn, R.id.chongzhi_btn, R.id.dianbingtai_btn, R.id.look_more})
    public void onTabClick(View v) {
        // The binder routes clicks from four views here. dianbingtai_btn and look_more both open
        // the same screen.
        switch (v.getId()) {
            case R.id.buy_btn:
                gotoBuy();
                break;
            case R.id.chongzhi_btn:
                startAct(PayActivityWebView.class);
                break;
            case R.id.dianbingtai_btn:
            case R.id.look_more:
                OpenHelper.startToDbt(this);
                break;
        }
    }


    /**
     * Both adapters are created in the init methods before their first request is sent, so the
     * response callbacks always find them set.
     */
    DooMySoftwareBuyAdapter mDooMySoftwareBuyAdapter;

    DooMySoftwareHasAdapter mDooMySoftwareHasAdapter;

    private void initCanBuyRv() {
        // The adapter starts with no data. refreshCanBuyUI fills it through setNewData.
        mDooMySoftwareBuyAdapter = new DooMySoftwareBuyAdapter(R.layout.item_mysoftware_buy_item, null);

        // Three columns match the cap of three in choiceThreeNeed, so every pick fits in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mCanBuyRv.setLayoutManager(gridLayoutManager);
        // AutoUtils turns the value 20 into a pixel size scaled to the screen width, and that size
        // is used as the item spacing.
        DooMySoftItemDecoration dooMySoftItemDecoration = new DooMySoftItemDecoration(AutoUtils.getPercentWidthSize(20));
        mCanBuyRv.addItemDecoration(dooMySoftItemDecoration);
        mCanBuyRv.setAdapter(mDooMySoftwareBuyAdapter);

        refreshCanBuy();


        // Keeps exactly one package checked. For example, tapping A checks A and stores it.
        // Tapping B then checks B, unchecks A and stores B. Tapping B again leaves it checked,
        // because a tap never clears the selection.
        mDooMySoftwareBuyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<MySoftwareBuyBean> lists = mDooMySoftwareBuyAdapter.getData();

                MySoftwareBuyBean bean = lists.get(position);

                bean.setChecked(true);

                if (mLastChecked != null && bean != mLastChecked) {
                    mLastChecked.setChecked(false);
                    mLastChecked = bean;
                } else {
                    mLastChecked = bean;
                }

                // A full refresh redraws both the newly checked item and the one that was just
                // unchecked.
                mDooMySoftwareBuyAdapter.notifyDataSetChanged();

            }
        });


    }

    /**
     * The package the user picked. It stays null until the first tap, and gotoBuy sends this
     * package.
     */
    MySoftwareBuyBean mLastChecked;


    private void initHasBuyRv() {

        mDooMySoftwareHasAdapter = new DooMySoftwareHasAdapter(R.layout.item_mysoftware_record_item, null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mHasBuyRv.setLayoutManager(linearLayoutManager);
        mHasBuyRv.setAdapter(mDooMySoftwareHasAdapter);

        // The list starts empty until refreshHasBuy's response reaches refreshHasBuyUI.
        refreshHasBuy();

    }


    /**
     * Reads the balance again from MTUserInfoManager, so the label shows whatever that manager
     * holds after updateScore.
     */
    private void refreshScoreUi() {
        mUserMoneyPoints.setText("账户余额 : " + MTUserInfoManager.getInstance().getUserDetailInfo().getScore() + "积分");
    }


    private void refreshHasBuy() {
        // This call is authenticated with the user's token. The request body is built from
        // MapParamsHelper.getUserYqsRecord(10).
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(this).getSpeUrlService(MTConst.UCS_URL, PayApi.class).getUserYqsRecord(MTUserInfoManager.getInstance().getAuthToken(), HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getUserYqsRecord(10)));
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // because the callbacks update views.
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Any code other than "8200" is shown in the same way as an empty record
                        // list.
                        if (stringBaseResp.getCode().equals("8200")) {

                            String res = stringBaseResp.getResult();

                            List<UserYqsRecordBean> lists = FastJSONParser.getBeanList(res, UserYqsRecordBean.class);

                            refreshHasBuyUI(lists);

                        } else {
                            refreshHasBuyUI(new ArrayList<UserYqsRecordBean>());
                        }
                    }
                });

    }


    private void refreshHasBuyUI(List<UserYqsRecordBean> lists) {

        // With records, the adapter data is replaced and the list is shown. Without records, the
        // list is hidden and noTv is shown, and the adapter keeps whatever data it had before.
        if (lists.size() > 0) {
            mDooMySoftwareHasAdapter.setNewData(lists);
            mHasBuyRv.setVisibility(View.VISIBLE);
            noTv.setVisibility(View.GONE);
        } else {
            mHasBuyRv.setVisibility(View.GONE);
            noTv.setVisibility(View.VISIBLE);
        }

    }


    private void refreshCanBuy() {
        // Unlike the record and purchase calls, the package list request sends no auth token.
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(this).getSpeUrlService(MTConst.UCS_URL, PayApi.class).getMallPackageList(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getMallPackageList()));
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {

                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {

                        if (stringBaseResp.getCode().equals("8200")) {

                            String res = stringBaseResp.getResult();

                            List<MySoftwareBuyBean> lists = FastJSONParser.getBeanList(res, MySoftwareBuyBean.class);

                            refreshCanBuyUI(lists);

                        } else {
                            refreshCanBuyUI(new ArrayList<MySoftwareBuyBean>());
                        }
                    }
                });


    }


    private void refreshCanBuyUI(List<MySoftwareBuyBean> lists) {

        Comparator<MySoftwareBuyBean> mComparator = new Comparator<MySoftwareBuyBean>() {
            @Override
            public int compare(MySoftwareBuyBean o1, MySoftwareBuyBean o2) {
                // Sorts by score, highest first. For example, scores 50, 200 and 100 become 200,
                // 100, 50.
                return o2.getScore() > o1.getScore() ? 1 : -1;
            }
        };

        // The parsed list is sorted in place before filtering.
        Collections.sort(lists, mComparator);

        // Because the list is sorted by descending score, the picks are the most expensive
        // packages the balance covers. For example, with a balance of 120 and packages 200, 100,
        // 80, 50 and 30, the picks are 100, 80 and 50.
        List<MySoftwareBuyBean> mLists = choiceThreeNeed(lists);

        // When at least one package is affordable, the buy button and grid are shown. Otherwise
        // mNoEnoughLayout replaces them.
        if (mLists.size() > 0) {
            mBuyBtn.setVisibility(View.VISIBLE);
            mNoEnoughLayout.setVisibility(View.GONE);
            buy_layout.setVisibility(View.VISIBLE);
            mDooMySoftwareBuyAdapter.setNewData(mLists);
        } else {
            mBuyBtn.setVisibility(View.GONE);
            mNoEnoughLayout.setVisibility(View.VISIBLE);
            buy_layout.setVisibility(View.GONE);
        }


    }


    /**
     * Picks at most three packages the user's score can pay for.
     */
    private List<MySoftwareBuyBean> choiceThreeNeed(List<MySoftwareBuyBean> lists) {

        List<MySoftwareBuyBean> mLists = new ArrayList<>();

        for (MySoftwareBuyBean bean : lists) {

            // A package whose score equals the balance counts as affordable. The balance is read
            // again for each package.
            if (bean.getScore() <= MTUserInfoManager.getInstance().getUserDetailInfo().getScore()) {
                mLists.add(bean);
                // The loop stops as soon as three packages have been collected.
                if (mLists.size() >= 3) {
                    break;
                }
            }
        }

        return mLists;
    }


    private void gotoBuy() {
        // With nothing selected, the user is only prompted and no request is sent.
        if (mLastChecked == null) {
            ToastUtil.showToast("请先选择一款套餐");
        } else {
            // The selected package is turned into the request body by MapParamsHelper.buyPackage
            // and sent with the auth token.
            Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(this).getSpeUrlService(MTConst.UCS_URL, PayApi.class).buyPackage(MTUserInfoManager.getInstance().getAuthToken(), HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.buyPackage(mLastChecked)));
            obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResp<String>>() {
                        @Override
                        public void onCompleted() {
                        }


                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseResp<String> stringBaseResp) {
                            if (stringBaseResp.getCode().equals("8200")) {
                                ToastUtil.showToast("兑换成功");

                                // The purchased package's score is handed to updateScore before
                                // refreshScoreUi runs, so the label shows the value the manager
                                // holds after that update.
                                MTUserInfoManager.updateScore(mLastChecked.getScore());
                                //更新积分
                                UserManagerHelper.getUserAsset();
                                refreshScoreUi();
                                // Reloads the purchase records so the new purchase can appear in
                                // the list.
                                refreshHasBuy();
                            } else {
                                // On failure, the server's message is shown and the selection and
                                // label are left unchanged.
                                ToastUtil.showToast(stringBaseResp.getMsg());
                            }
                        }
                    });
        }
    }


}
