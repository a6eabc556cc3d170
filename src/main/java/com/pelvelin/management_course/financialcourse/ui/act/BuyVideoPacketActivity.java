/*
 * Shows a purchase screen for one course package. initViews reads the package and the video from
 * the intent extras and fills in the title and cost texts. initData then requests the package
 * detail and renders it into a PackageInfoLayout added to the layout. Clicks go through tabClick
 * to the terms dialog, to the spend popup, or to a buy request gated by the terms checkbox. A
 * successful purchase closes BuyVideoActivity, marks the video bought and finishes, and finish
 * posts a PackageBuyEvent when the video reports itself bought.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.PackageRecommendBean;
import com.pelvelin.management_course.financialcourse.bean.event.PackageBuyEvent;
import com.pelvelin.management_course.financialcourse.bean.model.PackageDetailBean;
import com.pelvelin.management_course.financialcourse.ui.view.PackageInfoLayout;
import com.pelvelin.management_course.financialcourse.utils.CommonUtil;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.SpendHeper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameActivityStack;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.TitleHeaderView;

import org.greenrobot.eventbus.EventBus;

public class BuyVideoPacketActivity extends FrameActivity {
    @Bind(R.id.title_buy_video)
    TitleHeaderView topView;
    @Bind(R.id.check_terms_of_service)
    CheckBox mCheckBox;
    @Bind(R.id.package_info)
    LinearLayout mPackageInfo;
    /**
     * Created in initData and filled by the package-detail response.
     */
    PackageInfoLayout mPackageInfoLayout;
    private PackageRecommendBean packetsBean;
    private VideoBean videoData;
    /**
     * Set when the spend popup is opened and cleared by the next finish call or by a successful
     * purchase; while it is true, finish does not close the screen.
     */
    private boolean isOpenPop=false;
    /**
     * Package of the last buy attempt; finish reads its level and name to build the event.
     */
    private PackageRecommendBean bean;
    @OnClick({R.id.terms_of_service, R.id.terms_of_service_2, R.id.btn_act_buy_video})
    void tabClick(View view){
        switch (view.getId()) {
            case R.id.btn_act_buy_video:
                // The purchase request is sent only with the terms box ticked; otherwise a toast
                // says the terms were not accepted.
                if(mCheckBox.isChecked()){
                    buyPackage(packetsBean);
                }else{
                    ToastUtil.showToast("未同意服务条款,无法购买");
                }
                break;
            case R.id.terms_of_service:
                // The amount is divided by 1000 before it reaches the terms view, e.g. an amount
                // of 5000 is passed as 5.
                CommonUtil.initServiceView(packetsBean.getPackage_name(),packetsBean.getAmount()/1000,this);
                break;
            case R.id.terms_of_service_2:
                SpendHeper.getSpendState(this, packetsBean.getPackage_level(), packetsBean.getPackage_name());
                // Marks the popup as open, so the next finish call is absorbed instead of closing
                // this screen.
                isOpenPop=true;
                break;
            default:
                break;
        }
    }
    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_buy_packet);
    }

    @Override
    public void initViews() {
        // The caller must supply both parcelables under these keys; packetsBean is used directly
        // below.
        videoData=getIntent().getExtras().getParcelable("buyVideoData");
        packetsBean=getIntent().getExtras().getParcelable("packetData");
        assert packetsBean != null;
        // Wraps the package name in 【】 for the header title.
        topView.setTitleText("【"+packetsBean.getPackage_name()+"】");
        setText(R.id.tv_act_buy_packet_name, "本套餐需扣除您");
        setText(R.id.tv_pop_buy_value, MTUserInfoManager.getStrForBuyVideoValues(packetsBean.getAmount(), 40, 30));
        setText(R.id.tv_pop_buy_balance, MTUserInfoManager.getBuyVideoActBalanceSpan());
    }

    @Override
    public void initData() {
        getPackageDetail();
        mPackageInfoLayout=new PackageInfoLayout(this);
        // Added to the bound container so the detail response has a visible place to render.
        mPackageInfo.addView(mPackageInfoLayout);
    }
    private void getPackageDetail(){
        final String actions="consume/get_package_detail.ucs";
        // Asks for the detail of this package id; on success the JSON is parsed into
        // PackageDetailBean and shown together with the video, and on failure the error text is
        // toasted.
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getBuyPackagesMap(actions, packetsBean.getPackage_id()), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                PackageDetailBean detailBean= FastJSONParser.getBean(baseResp,PackageDetailBean.class);
                mPackageInfoLayout.refreshViewContent(detailBean,videoData);
            }
            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
            }
        },this);
    }
    private void buyPackage(final PackageRecommendBean bean) {
        // Stored before the request so that finish can build the PackageBuyEvent from it.
        this.bean=bean;
        final String actions = "consume/buy_package.ucs";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getBuyPackagesMap(actions, bean.getPackage_id()), actions,
                new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // Dismissed on both outcomes so the screen is not left behind a progress dialog.
                dismissProgressDialog();
                // Also closes any BuyVideoActivity held in the framework's activity stack, along
                // with this screen.
                FrameActivityStack.create().finishActivity(BuyVideoActivity.class);
                ToastUtil.showToast("购买成功");
                // Marks the passed video as bought before finish checks videoData.getBuy().
                videoData.setIs_buy(1);
                // Cleared so the finish call that follows really closes the screen, even if the
                // popup was opened earlier.
                isOpenPop=false;
                finish();
            }

            @Override
            public void onFailure(String error) {
                dismissProgressDialog();
                ToastUtil.showToast(error);
            }
        }, this);
    }

    @Override
    public void finish() {
        // after the spend popup was opened, one finish call is skipped
        if(isOpenPop){
            isOpenPop=false;
        }else{
            super.finish();
            // The event is posted only after closing, and only when the video exists and reports
            // itself bought; it carries the video plus the bought package's level and name on the
            // default EventBus.
            if(null!=videoData&&videoData.getBuy())
                EventBus.getDefault().post(new PackageBuyEvent(videoData,bean.getPackage_level(),bean.getPackage_name()));
        }
    }
}
