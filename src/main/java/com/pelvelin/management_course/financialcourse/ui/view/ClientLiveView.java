/*
 * Shows the overlay controls of a live video room: room name, definition label, audience count,
 * and buttons for back, follow, share, full screen and definition choice. setRoomDetail stores the
 * room data and fills in the texts. The buttons forward to the LiveMainFg instance found for the
 * host activity or to IMLiveManagerHelper. In portrait, a tap on the video slides the top and
 * bottom bars out or back in, and the top bar's tag records which state they are in. On detach,
 * the watch status is reported with 0 if the room helper says it is in the chat room.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.act.NotLoginHistoryActivity;
import com.pelvelin.management_course.financialcourse.ui.fragment.live.LiveMainFg;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.IMLiveManagerHelper;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;
import com.welvidor.framework.utils.util.advanced.ScreenUtils;

public class ClientLiveView extends RelativeLayout implements View.OnClickListener {
    protected LiveRoomDetailBean mLiveRoomDetail;

    public ClientLiveView(Context context) {
        this(context, null);
    }

    public ClientLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClientLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClientLiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_video_root, this);
        findViewById(R.id.tv_video_live_resolution).setOnClickListener(this);
        findViewById(R.id.iv_act_video_collect).setOnClickListener(this);
        // The back button is hidden inside AuthorDetailActivity but still gets its listener below.
        if (ContextHelper.getRequiredActivity(getContext()) instanceof AuthorDetailActivity){
            findViewById(R.id.iv_act_video_back).setVisibility(GONE);
        };
        findViewById(R.id.iv_act_video_back).setOnClickListener(this);
        findViewById(R.id.iv_act_video_share).setOnClickListener(this);
        findViewById(R.id.iv_video_live_fullscreen).setOnClickListener(this);
        findViewById(R.id.video_view).setOnClickListener(this);
        findViewById(R.id.tv_video_live_name).setOnClickListener(this);
    }

    /**
     * Needs mLiveRoomDetail to be set. Both the shown count and the CurLiveInfo member count are
     * user_count plus one; for example, 9 users shows 10.
     */
    private void initData() {
        ViewBindHelper.setText(this, R.id.tv_video_live_name, mLiveRoomDetail.getRoom_name());
        ViewBindHelper.setText(this, R.id.tv_video_live_resolution, mLiveRoomDetail.getCurrentDefValues());
        CurLiveInfo.setMembers(mLiveRoomDetail.getUser_count() + 1);
        ViewBindHelper.setText(this, R.id.tv_video_live_fans, (mLiveRoomDetail.getUser_count() + 1) + "");
    }

    /**
     * Can be called again with new data; each call rewrites the texts and the member count.
     */
    public void setRoomDetail(LiveRoomDetailBean data) {
        mLiveRoomDetail = data;
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_fg_history_root:
                ContextHelper.getRequiredActivity(getContext()).startAct(NotLoginHistoryActivity.class);
                break;
            case R.id.iv_act_video_back:
                ContextHelper.getRequiredActivity(getContext()).onBackPressed();
                break;
            case R.id.iv_act_video_collect:
                // The login check receives a fixed prompt text, and the follow request is sent
                // with the clicked view only when the check returns true.
                if(Helper.isChcekLoginForDialog(ContextHelper.getRequiredActivity(getContext()),"权限不足,请先登录")){
                    IMLiveManagerHelper.doConcern(mLiveRoomDetail,v,ContextHelper.getRequiredActivity(getContext()));
                }
                break;
            // Share, full screen and definition choice are carried out by the LiveMainFg found for
            // the host activity; full screen asks for LAND_FULL.
            case R.id.iv_act_video_share:
                LiveMainFg.getLiveMainFgInstance(ContextHelper.getRequiredActivity(getContext())).showShareDialog();
                break;
            case R.id.iv_video_live_fullscreen:
                LiveMainFg.getLiveMainFgInstance(ContextHelper.getRequiredActivity(getContext())).changScreenStatus(LiveMainFg.LAND_FULL);
                break;
            case R.id.tv_video_live_resolution:
                LiveMainFg.getLiveMainFgInstance(ContextHelper.getRequiredActivity(getContext())).getDefinitionDialog(true,v);
                break;
            case R.id.video_view:
                // Taps on the video do nothing in landscape.
                if (!ScreenUtils.isPortrait()) {
                    return;
                }
                // An empty tag means the bars are showing, so they slide out over 450 ms. The top
                // bar moves up by 1.2 times its measured height (100 px gives -120) and the bottom
                // bar moves down by its own height. The tag is then set to full.
                if (EmptyUtils.isEmpty(findViewById(R.id.rl_client_live_video_top).getTag())) {
                    ObjectAnimator OutAni = ObjectAnimator.ofFloat(findViewById(R.id.rl_client_live_video_top), "translationY",
                            0, -findViewById(R.id.rl_client_live_video_top).getMeasuredHeight() * 1.2f);
                    OutAni.setDuration(450);
                    OutAni.start();
                    ObjectAnimator OutAni2 = ObjectAnimator.ofFloat(findViewById(R.id.rl_client_live_video_bottom), "translationY",
                            0, findViewById(R.id.rl_client_live_video_bottom).getMeasuredHeight());
                    OutAni2.setDuration(450);
                    OutAni2.start();
                    findViewById(R.id.rl_client_live_video_top).setTag("full");
                } else {
                    // Reverse of the slide-out: both bars animate from their hidden offsets back
                    // to 0, and clearing the tag makes the next tap hide them again.
                    ObjectAnimator InAni = ObjectAnimator.ofFloat(findViewById(R.id.rl_client_live_video_top), "translationY",
                            -findViewById(R.id.rl_client_live_video_top).getMeasuredHeight() * 1.2f,
                            0);
                    InAni.setDuration(450);
                    InAni.start();
                    ObjectAnimator InAni2 = ObjectAnimator.ofFloat(findViewById(R.id.rl_client_live_video_bottom), "translationY",
                            findViewById(R.id.rl_client_live_video_bottom).getMeasuredHeight(),
                            0);
                    InAni2.setDuration(450);
                    InAni2.start();
                    findViewById(R.id.rl_client_live_video_top).setTag(null);
                }
                break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The watch status is sent with value 0 and the follow button only while the room helper
        // reports being in the chat room.
        if (LiveMainFg.getLiveMainFgInstance(ContextHelper.getRequiredActivity(getContext())).mEnterRoomHelper.isInChatRoom) {
            IMLiveManagerHelper.reportWatchStatus(ContextHelper.getRequiredActivity(getContext()),0,
                    (ImageView) findViewById(R.id.iv_act_video_collect),mLiveRoomDetail);
        }
    }

    /**
     * Takes a View visibility constant and applies it to both bars; it resets neither the slide
     * offsets nor the tag.
     */
    public void changeViewShown(int visible) {
        findViewById(R.id.rl_client_live_video_bottom).setVisibility(visible);
        findViewById(R.id.rl_client_live_video_top).setVisibility(visible);
    }
}
