/*
 * Screen for buying one video, which arrives in the intent as "buyVideoData". initViews fills the
 * price and balance texts. When the video lists product ids, it also loads recommended packages
 * whose buy buttons lead to a package purchase or a recharge page, depending on the balance. The
 * buy button needs the terms checkbox and calls defaultBuyVideo, which on success posts a
 * VideoStateEvent and finishes. isOpenPop links tabClick and finish: after the second terms link
 * is tapped, the next finish call only clears the flag.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.PackageRecommendAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.PackageRecommendBean;
import com.pelvelin.management_course.financialcourse.bean.event.VideoEvent;
import com.pelvelin.management_course.financialcourse.bean.event.VideoStateEvent;
import com.pelvelin.management_course.financialcourse.utils.CommonUtil;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.SpendHeper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.TitleHeaderView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 点播购买界面
 */

public class BuyVideoActivity extends FrameActivity {
    private VideoBean videoData;
    @Bind(R.id.title_buy_video)
    TitleHeaderView topView;
    @Bind(R.id.lv_packet_recommed_list)
    RecyclerView lvPackets;
    @Bind(R.id.check_terms_of_service)
    CheckBox mCheckBox;
    /**
     * Set by the second terms link. While true, one finish() call is consumed and the screen stays
     * open.
     */
    private boolean isOpenPop = false;

    @OnClick({R.id.terms_of_service, R.id.terms_of_service_2, R.id.btn_act_buy_video})
    void tabClick(View view) {
        switch (view.getId()) {
            case R.id.btn_act_buy_video:
                // Purchasing only proceeds when the terms checkbox is ticked.
                if (mCheckBox.isChecked()) {
                    defaultBuyVideo();
                } else {
                    ToastUtil.showToast("未同意服务条款,无法购买");
                }
                break;
            case R.id.terms_of_service:
                // Passes the video name and its price divided by 1000.
                CommonUtil.initServiceView(videoData.getVideo_name(), videoData.getVideo_price() / 1000, this);
                break;
            case R.id.terms_of_service_2:
                SpendHeper.getSpendState(BuyVideoActivity.this, videoData.getVideo_level(), videoData.getVideo_name());
                // Set after opening the spend-state view, so the next finish() call clears the
                // flag instead of closing this screen.
                isOpenPop = true;
                break;
        }
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_buy_video);
    }

    @Override
    public void initViews() {
        // Every later handler reads videoData, so it is taken from the extras before anything
        // else.
        videoData = getIntent().getExtras().getParcelable("buyVideoData");
        assert videoData != null;
        topView.setTitleText("点播购买");
        lvPackets.setLayoutManager(new LinearLayoutManager(this));
        UserDetailBean mDetailBean =  MTUserInfoManager.getInstance().getUserDetailInfo();
        // A risk score of zero or below hides the second terms link, so its spend-state path
        // cannot be reached.
        if (mDetailBean.getRisk_assess_score()<=0){
            findViews(R.id.terms_of_service_2).setVisibility(View.GONE);
        }
        setText(R.id.tv_pop_buy_value, MTUserInfoManager.getStrForBuyVideoValues(videoData.getVideo_price(), 60, 43));
        setText(R.id.tv_pop_buy_balance, MTUserInfoManager.getBuyVideoActBalanceSpan());

        getProductPackages();
    }

    private void getProductPackages() {
        // An empty or null product id string skips the request and shows the no-package text.
        if (TextUtils.isEmpty(videoData.getProduct_ids())) {
            findViews(R.id.tv_act_buy_video_no_package).setVisibility(View.VISIBLE);
        } else {
            final String actions = "consume/get_product_packages.ucs";
            NetHelper.getJsonDataTag(MapParamsHelper.getPacketsMap(actions, videoData.getProduct_ids()), actions, new RetrofitCallBack<String>() {

                @Override
                public void onSuccess(String baseResp) {
                    List<PackageRecommendBean> data = FastJSONParser.getBeanList(baseResp, PackageRecommendBean.class);
                    // A non-empty list installs the adapter and reveals the packet section; an
                    // empty list shows the no-package text instead.
                    if (!data.isEmpty()) {
                        PackageRecommendAdapter mPackageRecommendAdapter = new PackageRecommendAdapter(R.layout.item_about_package_item, data);
                        mPackageRecommendAdapter.setClickInfos(new PackageRecommendAdapter.ClickInfos() {
                            @Override
                            public void buyPackage(PackageRecommendBean bean) {
                                // Example: a balance of 100 against a package amount of 200 opens
                                // RechargeBuyWebActivity with only the package, not the video.
                                if (MTUserInfoManager.getInstance().getBalance() >= bean.getAmount()) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putParcelable("buyVideoData", videoData);
                                    mBundle.putParcelable("packetData", bean);
                                    startAct(BuyVideoPacketActivity.class, mBundle);
                                } else {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putParcelable("packetData", bean);
                                    startAct(RechargeBuyWebActivity.class, mBundle);
                                }

                            }
                        });
                        lvPackets.setAdapter(mPackageRecommendAdapter);
                        findViews(R.id.ll_packet_root).setVisibility(View.VISIBLE);
                    } else {
                        findViews(R.id.tv_act_buy_video_no_package).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String error) {
                    ToastUtil.showToast(error);
                }
            }, BuyVideoActivity.this);
        }
    }


    public void defaultBuyVideo() {
        showProDialog("购买中..");
        final String actions = "consume/buy_video.ucs";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getBuyVideoMap(actions, videoData), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                dismissProgressDialog();
                ToastUtil.showToast("购买成功");
                // Marks the video bought and posts a VideoStateEvent so subscribers can update,
                // then calls updateBalance with the video price.
                videoData.setIs_buy(1);
                EventBus.getDefault().post(new VideoStateEvent(videoData));
                MTUserInfoManager.getInstance().updateBalance(videoData.getVideo_price());
                // Clearing the flag first makes the finish() below actually close the screen
                // rather than being consumed.
                isOpenPop = false;
                finish();

            }

            @Override
            public void onFailure(String error) {
                dismissProgressDialog();
                ToastUtil.showToast(error);
            }
        }, BuyVideoActivity.this);
    }

    @Override
    public void finish() {
        // The first call after the flag is set only resets it; the activity closes on the next
        // call.
        if(isOpenPop){
            isOpenPop = false;
        }else{
            super.finish();
            // After closing, a VideoEvent with true is posted only when videoData reports getBuy()
            // as true.
            if (null != videoData && videoData.getBuy())
                EventBus.getDefault().post(new VideoEvent(videoData, true));
        }
    }
}
