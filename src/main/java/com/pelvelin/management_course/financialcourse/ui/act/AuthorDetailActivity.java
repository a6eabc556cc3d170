/*
 * Shows an author's home page. initViews reads the UserBean passed in the intent under "userInfo",
 * fills the header and starts loading the avatar. initData then requests the author details and,
 * on success, merges them into that same userInfo, redraws the header and builds the course pager
 * with its three tab indicators. userInfo and bean are shared by the click handler, the attention
 * event handler and fragmentChange, so fragmentChange depends on the network reply having set
 * bean. The activity stays registered on the EventBus from setRootView until onDestroy, and back
 * presses go to the live fragment first.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.ListPagerAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.AuthorBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.bean.LiveStatusBean;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.bean.event.AttentionBean;
import com.pelvelin.management_course.financialcourse.ui.fragment.item.CourseItemFg;
import com.pelvelin.management_course.financialcourse.ui.fragment.item.GoodCourseItemFg;
import com.pelvelin.management_course.financialcourse.ui.fragment.live.LiveMainFg;
import com.pelvelin.management_course.financialcourse.ui.view.UserAttentionView;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.FrameViewPager;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.helper.BitmapHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.SystemBarTintManager;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;
import com.welvidor.framework.view.TintedBitmapDrawable;
import com.welvidor.framework.view.roundedview.RoundedImageView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作者主页
 */
public class AuthorDetailActivity extends FrameActivity {

    @Bind(R.id.appBarLayout_act_author_detail)
    public AppBarLayout appBarLayout;

    @Bind(R.id.frame_vp_author_act)
    public FrameViewPager mViewPager;
    @Bind(R.id.magic_indicator_author_act_content)
    MagicIndicator magicContent;
    @Bind(R.id.magic_indicator_author_act_header)
    MagicIndicator magicHeader;
    @Bind(R.id.magic_indicator_author_act_fg)
    MagicIndicator magicFg;

    @Bind(R.id.iv_act_user_header)
    RoundedImageView ivHeader;
    @Bind(R.id.tv_act_user_detail_des)
    TextView tvDes;

    /**
     * Author passed in the intent. getAuthorInfo later merges server details into it and hands it
     * to the pager fragments.
     */
    private UserBean userInfo;

    public FrameFragment[] fragments;

    private ListPagerAdapter mSectionsPagerAdapter;
    private SystemBarTintManager tintManager;

    /**
     * First item of the author details reply. It stays null until getAuthorInfo succeeds, and
     * fragmentChange reads its room id.
     */
    private UserDetailBean bean;
    /**
     * Created lazily by fragmentChange when the last pager page is chosen; onBackPressed gives it
     * the first chance to consume back.
     */
    public LiveMainFg liveFg;

    @OnClick({R.id.rl_act_user_close, R.id.tv_act_user_msg, R.id.rl_act_author_des})
    void tabClick(View v) {
        switch (v.getId()) {
            case R.id.rl_act_user_close:
                finish();
                break;
            case R.id.tv_act_user_msg:
                Bundle mBundle = new Bundle();
                // Concatenation turns the user id into the string sent as the "Base_url" extra,
                // the same key BannerWebActivity reads for its address.
                mBundle.putString("Base_url", "" + userInfo.getUser_id());
                mBundle.putString("titleView", getString(R.string.title_teacher_talk));
                startAct(TopAuthorWebActivity.class, mBundle);
                break;
            case R.id.rl_act_author_des:
                if (!EmptyUtils.isEmpty(tvDes.getTag())) {
                    // The tag holds the state set by initUserView: "close" means collapsed to two
                    // lines, so a click expands the text and turns the arrow to 180 degrees, while
                    // "open" collapses it again and turns the arrow back to 0.
                    if (tvDes.getTag().equals("close")) {
                        tvDes.setTag("open");
                        tvDes.setEllipsize(null);
                        tvDes.setSingleLine(false);
                        findViews(R.id.iv_act_author_content_more).setRotation(180);
                    } else {
                        tvDes.setTag("close");
                        tvDes.setEllipsize(TextUtils.TruncateAt.END);
                        tvDes.setLines(2);
                        findViews(R.id.iv_act_author_content_more).setRotation(0);
                    }
                }
                break;
        }
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_user_detail2);
        // Registered here and unregistered in onDestroy, so onAttentionEvent receives events for
        // the whole lifetime of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initStatusBar() {
        // The status bar is made translucent and tinted black; the navigation bar gets no tint.
        setTranslucentStatus(true);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(false);
        tintManager.setStatusBarTintColor(Color.BLACK);
    }

    @Override
    public void initViews() {
        // The caller must put a UserBean under "userInfo", because the rest of this method
        // dereferences it without a check.
        userInfo = getIntent().getParcelableExtra("userInfo");
        // The default header icon shows until the remote picture arrives, and it stays when the
        // user has no picture.
        ivHeader.setImageResource(R.drawable.icon_user_header);
        if (!TextUtils.isEmpty(userInfo.getPicture())) {
            // The picture is decoded as a 202-unit square via Helper.getAutoPx. The same bitmap
            // fills the round header and, blurred, the iv_blur backdrop.
            Glide.with(getApplicationContext())
                    .load(userInfo.getPicture())
                    .asBitmap()
                    .override(Helper.getAutoPx(202), Helper.getAutoPx(202))
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // ivHeader becomes null once the binder's unbind has run, so a late
                            // download is dropped instead of touching released views.
                            if (ivHeader != null) {
                                ivHeader.setImageBitmap(resource);
                                ImageView ivBlur = findViews(R.id.iv_blur);
                                ivBlur.setImageBitmap(BitmapHelper.doBlurBitmap(resource));
                            }
                        }
                    });
        }
        initUserView(userInfo);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to minus the total scroll range when
                // fully collapsed. With a range of 300, an offset of -300 shows the compact
                // toolbar and -299 hides it again.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {//toolbar折叠状态时
                    findViews(R.id.tool_bar_act_user).setVisibility(View.VISIBLE);
                } else {//展开状态
                    findViews(R.id.tool_bar_act_user).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        getAuthorInfo();
        // The live status row starts hidden.
        findViewById(R.id.rl_living_user_detail).setVisibility(View.GONE);
    }

    /**
     * 作者详情
     */
    private void getAuthorInfo() {
        if (userInfo != null) {
            String actions = "user/get_user_main.uds";
            NetHelper.getJsonDataTagWithParams(MapParamsHelper.getUserInfosMap(actions, userInfo.getUser_id()), actions, new RetrofitCallBack<String>() {

                @Override
                public void onSuccess(String baseResp) {
                    List<UserDetailBean> datas = FastJSONParser.getBeanList(baseResp, UserDetailBean.class);
                    // Only the first entry is used. An empty list leaves the page as initViews
                    // drew it, and bean stays null.
                    if (!datas.isEmpty()) {
                        bean = datas.get(0);
                        // Server fields are merged into the intent's userInfo, then the header is
                        // redrawn from the merged object.
                        userInfo.setParams(bean);
                        initUserView(userInfo);
                        if (TextUtils.isEmpty(bean.getAuthor_level_name())) {
                            findViews(R.id.rl_author_level).setVisibility(View.GONE);
                        } else {
                            findViews(R.id.rl_author_level).setVisibility(View.VISIBLE);
                        }
                        GlideProxy.loadImgForUrl((ImageView) findViews(R.id.iv_author_level), bean.getAuthor_level_icon());
                        // When the intent brought no picture, the avatar path from the reply is
                        // used instead and loaded the same way as in initViews.
                        if (TextUtils.isEmpty(userInfo.getPicture())) {
                            userInfo.setPicture(userInfo.getAvatar_path());
                            Glide.with(getApplicationContext())
                                    .load(userInfo.getPicture())
                                    .asBitmap()
                                    .override(Helper.getAutoPx(202), Helper.getAutoPx(202))
                                    .into(new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            if (ivHeader != null) {
                                                ivHeader.setImageBitmap(resource);
                                                ImageView ivBlur = findViews(R.id.iv_blur);
                                                ivBlur.setImageBitmap(BitmapHelper.doBlurBitmap(resource));
                                            }
                                        }
                                    });
                        }
                        // The author id is filled from the reply only when the intent lacked a
                        // positive one. This happens before the fragments are built, so they
                        // receive it.
                        if (userInfo.getAuthor_id() <= 0) {
                            userInfo.setAuthor_id(bean.getAuthor_id());
                        }
                        fragments = new FrameFragment[]{
                                CourseItemFg.newInstances(userInfo),
                                GoodCourseItemFg.newInstances(userInfo)
                        };
                        mSectionsPagerAdapter = new ListPagerAdapter(getSupportFragmentManager(), fragments, 6);
                        mViewPager.setAdapter(mSectionsPagerAdapter);
                        mViewPager.setIsIntercept(true);
                        mViewPager.setDuration(false);
                        // All three indicators are bound to the same pager and filled from bean.
                        Helper.initIndicatorAuthor(mViewPager, magicContent, bean);
                        Helper.initIndicatorAuthor(mViewPager, magicHeader, bean);
                        Helper.initIndicatorAuthor2(mViewPager, magicFg, bean);
                        // With a live room, the message button is relabelled and its listener
                        // replaced, so from then on a click opens the room instead of reaching
                        // tabClick.
                        if (bean.getRoom_id() > 0) {
                            setText(R.id.tv_act_user_msg, "直播间");
                            findViewById(R.id.tv_act_user_msg).setVisibility(View.VISIBLE);
                            findViewById(R.id.tv_act_user_msg).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The room id travels to Helper.startLiveAct as a LiveRoomBean
                                    // stored in the clicked view's tag.
                                    LiveRoomBean roomBean = new LiveRoomBean();
                                    roomBean.setRoom_id(bean.getRoom_id());
                                    v.setTag(roomBean);
                                    Helper.startLiveAct(AuthorDetailActivity.this, v);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                }
            }, this);
        }
    }

    /**
     * 获取直播状态
     */
    private void getAuthorLivingStatus() {
        if (userInfo != null) {
            String actions = "live/get_living_room.lvs";
            NetHelper.getJsonDataTagWithParams(MapParamsHelper.getUserLivingStatusMap(actions, userInfo.getUser_id()), actions, new RetrofitCallBack<String>() {

                @Override
                public void onSuccess(String baseResp) {
                    LiveStatusBean bean = FastJSONParser.getBean(baseResp, LiveStatusBean.class);
                }

                @Override
                public void onFailure(String errMsg) {
                }
            }, this);
        }
    }

    /**
     * 设置用户资料
     *
     * @param data
     */
    private void initUserView(AuthorBean data) {
        // Called twice: once from initViews with the intent data, and again after the details
        // reply with the merged data. Every field it sets is therefore overwritten on the second
        // pass.
        setText(R.id.tv_act_user_name, data.getAuthor_name());
        setText(R.id.tv_act_user_name_title, data.getAuthor_name() + "的主页");
        setText(R.id.tv_act_user_attention_job, data.getJob_title());
        setText(R.id.tv_act_user_fans, data.getFans_count() + "");
        setText(R.id.tv_act_user_watch, data.getVideo_hits_total() + "");
        // The certificate line is written only when a number exists; otherwise the view keeps
        // whatever text it had.
        if (!TextUtils.isEmpty(data.getCertificate_no())) {
            setText(R.id.tv_act_user_serial_number, "执业证书编号: " + data.getCertificate_no());
        }
        UserAttentionView attentionView = findViews(R.id.rl_item_user_head_attention);
        attentionView.setAuthorBean(data);
        // The attention button and the message button share the same 185 by 72 auto-scaled size.
        attentionView.updateViewLayoutParams(DensityUtils.getAutoSizePx(185), DensityUtils.getAutoSizePx(72));

        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) findViews(R.id.tv_act_user_msg).getLayoutParams();
        mParams.width = DensityUtils.getAutoSizePx(185);
        mParams.height = DensityUtils.getAutoSizePx(72);
        // The background is a shape with 15dp corners built by SelectorUtil from the given
        // colours.
        findViews(R.id.tv_act_user_msg).setBackground(SelectorUtil.getShape(0xffc91633,
                DensityUtils.dp2px(15, BaseApplication.getAppContext()), Color.TRANSPARENT,
                0xffdddddd));

        tvDes.setText(data.getIntroduction());
        ((ImageView) findViews(R.id.iv_act_author_content_more)).setImageDrawable(new TintedBitmapDrawable(getResources(), R.drawable.icon_video_more, Color.WHITE));
        // Descriptions of more than two lines start collapsed to two lines with an ellipsis and a
        // visible arrow. Shorter ones lose the "close" and "open" state and get an invisible
        // arrow.
        if (tvDes.getLineCount() > 2) {
            tvDes.setTag("close");
            tvDes.setLines(2);
            tvDes.setEllipsize(TextUtils.TruncateAt.END);
            findViews(R.id.iv_act_author_content_more).setVisibility(View.VISIBLE);
            findViews(R.id.iv_act_author_content_more).setRotation(0);
        } else {
            tvDes.setTag("");
            tvDes.setEllipsize(null);
            findViews(R.id.iv_act_author_content_more).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 关注回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionEvent(AttentionBean event) {
        // Only events for this author's id count. An attentionTag of 2 marks the author as
        // followed, and any other value marks the author as not followed.
        if (userInfo != null && userInfo.getAuthor_id() == event.userId) {
            userInfo.setConcern(event.attentionTag == 2);
            ((UserAttentionView) findViews(R.id.rl_item_user_head_attention)).setAuthorBean(userInfo);
            setText(R.id.tv_act_user_fans, userInfo.getFans_count() + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The live fragment, once created, decides first. The activity closes only when that
        // fragment is absent or reports the back press as unhandled.
        if (liveFg == null || !liveFg.onBackPressed()) {
            finish();
        }
    }

    /**
     * index is a pager index; choosing the current page does nothing. The last index hides the
     * coordinator content and shows the live fragment in its own container; any other index
     * reverses that.
     */
    public void fragmentChange(int index) {
        if (index != mViewPager.getCurrentItem()) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            if (index == mViewPager.getAdapter().getCount() - 1) {
                if (liveFg == null) {
                    // bean must already be set by getAuthorInfo, since the live fragment is built
                    // from its room id.
                    liveFg = LiveMainFg.getLiveInstance(bean.getRoom_id());
                }
                findViews(R.id.auto_fit_view).setVisibility(View.VISIBLE);
                findViews(R.id.coor_layout_root).setVisibility(View.GONE);
                // Adding a fragment that is already added throws, so it is added to
                // framelayout_act_author only the first time and merely shown afterwards.
                if (!liveFg.isAdded()) {
                    trx.add(R.id.framelayout_act_author, liveFg);
                }
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state has been saved.
                trx.show(liveFg).commitAllowingStateLoss();
            } else {
                findViews(R.id.auto_fit_view).setVisibility(View.GONE);
                findViews(R.id.coor_layout_root).setVisibility(View.VISIBLE);
                // When the live fragment was never added, the transaction opened above is left
                // uncommitted and only the visibility swap happens.
                if (liveFg != null && liveFg.isAdded()) {
                    trx.hide(liveFg).commitAllowingStateLoss();
                }
            }
        }
    }
}
