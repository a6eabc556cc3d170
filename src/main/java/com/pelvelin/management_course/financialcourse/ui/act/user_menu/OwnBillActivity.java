/*
 * Shows a bill screen with a title bar, a tab indicator and a pager of three fragments.
 * ButterKnife annotations inject the views. initViews sets the title, and initData builds the
 * fragments and links the pager to the indicator. The close button ends the activity. A private
 * method requests the user's live room status; on reply it fills and reveals a banner that opens
 * that live room when tapped.
 */
package com.pelvelin.management_course.financialcourse.ui.act.user_menu;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.ListPagerAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.bean.LiveStatusBean;
import com.pelvelin.management_course.financialcourse.ui.fragment.item.FamousTeacherRankItemFg;
import com.pelvelin.management_course.financialcourse.ui.fragment.item.TeacherItemFg;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.view.TitleHeaderView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OwnBillActivity extends FrameActivity {

    /**
     * ButterKnife fills these annotated fields; they are null before binding and after unbind.
     */
    @Bind(R.id.title_view_activity_bill)
    TitleHeaderView titleView;

    @Bind(R.id.frame_vp_main_common)
    ViewPager mViewPager;

    private ListPagerAdapter mSectionsPagerAdapter;
    private FrameFragment[] fragments;
    @Bind(R.id.magic_indicator)
    MagicIndicator tabLayout;

    /**
     * Only the close id is routed to this handler, so the switch has a single case.
     */
    @OnClick({R.id.iv_act_user_close})
    void tabClick(View v) {
        switch (v.getId()) {
            case R.id.iv_act_user_close:
                finish();
                break;
        }
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_bill_root);
    }

    @Override
    public void initViews() {
        titleView.setTitleText("我的账单");

    }

    @Override
    public void initData() {
        // There are two rank fragments with different list keys and one teacher fragment, and
        // their array order sets the tab order.
        fragments = new FrameFragment[]{FamousTeacherRankItemFg.newInstances("new"), FamousTeacherRankItemFg.newInstances("hot")
        ,new TeacherItemFg()};
        mSectionsPagerAdapter = new ListPagerAdapter(getSupportFragmentManager(), fragments, 4);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // This is called after setAdapter, so the pager already has its pages when the indicator
        // is linked to it.
        Helper.initIndicatorView(mViewPager, tabLayout);
    }

    /**
     * 获取用户直播状态
     */
    private void getAuthorLivingStatus(){
        String actions = "live/get_living_room.lvs";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getUserLivingStatusMap(actions,1L), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // 表示自己正在直播,就显示信息
                final LiveStatusBean bean = FastJSONParser.getBean(baseResp, LiveStatusBean.class);
                // The status line joins the formatted online time with the room number. The banner
                // becomes visible only after a successful reply.
                setText(R.id.tv_living_status, DateUtil.formatToStringStatus(bean.getOnline_time())+ " 讲师正在直播(房间: "+bean.getRoom_no()+")");
                findViewById(R.id.rl_living_user_detail).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_living_user_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击进入视频直播
                        LiveRoomBean roomBean = new LiveRoomBean();
                        // room_no must be decimal digits within int range for this parse to
                        // succeed.
                        roomBean.setRoom_id(Integer.parseInt(bean.getRoom_no()));
                        // The room bean travels on the view's tag, because Helper.startLiveAct
                        // receives the view rather than the bean.
                        v.setTag(roomBean);
                        Helper.startLiveAct(OwnBillActivity.this,v);

                    }
                });
            }

            @Override
            public void onFailure(String error) {
            }
        },this);
    }

}
