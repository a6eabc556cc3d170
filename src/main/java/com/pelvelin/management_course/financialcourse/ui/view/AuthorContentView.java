/*
 * Shows an author's profile card: name, job title, introduction, level badge, avatar and a follow
 * control (UserAttentionView). Data arrives either as a user id, which triggers a request to
 * user/get_user_main.uds whose first parsed record is shown, or as a ready UserDetailBean. Both
 * paths end in updateView, which also builds the UserBean kept in userInfo. userInfo gates every
 * click. It is kept in sync with follow changes posted on the EventBus, which the view subscribes
 * to only while attached to a window.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.bean.event.AttentionBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.ui.act.TopAuthorWebActivity;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.view.roundedview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthorContentView extends RelativeLayout implements View.OnClickListener {
    private boolean isShowMsg=true;
    /**
     * Id of the shown author; it is sent in the profile request and passed under Base_url to the
     * page opened from the message button.
     */
    private long user_id;

    /**
     * Rebuilt on every updateView; it stays null until the first profile has been shown.
     */
    private UserBean userInfo;

    public AuthorContentView(Context context) {
        this(context, null);
    }

    public AuthorContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain to this one, so initView runs once for them;
     * the four-argument constructor calls initView itself.
     */
    public AuthorContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AuthorContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
    private void initView() {
        // Inflates the layout into this view itself and shows a default avatar until the real one
        // loads.
        View.inflate(getContext(), R.layout.include_author_detail_cotent, this);
        ViewBindHelper.getImageView(this,R.id.iv_act_user_header).setImageResource(R.drawable.icon_user_header);
        findViewById(R.id.tv_act_video_msg).setBackground(SelectorUtil.getShape(0xffc91633, DensityUtils.dp2px(15),0,0xffDDDDDD));
        findViewById(R.id.tv_act_video_msg).setOnClickListener(this);
        findViewById(R.id.iv_act_user_header).setOnClickListener(this);
        findViewById(R.id.iv_close_author_des).setOnClickListener(this);
    }
    /**
     * Only stores the id and starts the request; the card fills in asynchronously if the response
     * holds at least one record.
     */
    public void updateViewContent(long userId) {
        this.user_id = userId;
        getAuthorInfo();
    }
    public void updateViewContent(UserDetailBean bean) {
        // A null bean is ignored, leaving both user_id and the shown content unchanged.
        if (bean != null){
            this.user_id = bean.getUser_id();
            updateView(bean);
        }
    }
    public void setShowMsg(boolean showMsg) {
        isShowMsg = showMsg;
    }

    public void showCloseView() {
        // The close icon becomes visible only through this call; tapping it hides the whole card.
        findViewById(R.id.iv_close_author_des).setVisibility(VISIBLE);
    }
    private void getAuthorInfo() {
        // Uses the current user_id. The failure callback is empty, so a failed request leaves the
        // card as it was.
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getUserInfosMap("user/get_user_main.uds",user_id)
                , "user/get_user_main.uds", new RetrofitCallBack<String>() {
                    @Override
                    public void onSuccess(String baseResp) {
                        List<UserDetailBean> beans = FastJSONParser.getBeanList(baseResp,UserDetailBean.class);
                        // Only the first record is used; an empty list changes nothing.
                        if (!beans.isEmpty()) {
                            UserDetailBean bean = beans.get(0);
                            updateView(bean);
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                }, ContextHelper.getRequiredActivity(getContext()));
    }

    /**
     * Fills the card from bean and then makes the card and its header visible, so a card hidden by
     * the close icon reappears on the next update.
     */
    private void updateView(UserDetailBean bean) {
        // The level row shows only for a non-empty level name; the level icon below is loaded
        // either way.
        if(TextUtils.isEmpty(bean.getAuthor_level_name())){
            ViewBindHelper.findViews(getRootView(),R.id.rl_author_level).setVisibility(View.GONE);
        }else{
            ViewBindHelper.findViews(getRootView(),R.id.rl_author_level).setVisibility(View.VISIBLE);
        }
        // Lookups start from getRootView(), the top of the window's hierarchy, so the first view
        // with each id anywhere in that window is the one used.
        UserAttentionView attentionView = (UserAttentionView) ViewBindHelper.findViews(getRootView(),R.id.rl_item_user_head_attention);
        userInfo = new UserBean();
        userInfo.setParams(bean);
        attentionView.setAuthorBean(userInfo);
        // Width 185 and height 72, converted to auto-sized pixels.
        attentionView.updateViewLayoutParams(DensityUtils.getAutoSizePx(185),DensityUtils.getAutoSizePx(72));
        ViewBindHelper.setText(getRootView(), R.id.tv_act_user_name, bean.getNickname());
        ViewBindHelper.setText(getRootView(), R.id.tv_act_user_attention_job, bean.getJob_title());
        ViewBindHelper.setText(getRootView(), R.id.tv_act_user_detail_des, bean.getIntroduction());
        GlideProxy.loadImgForUrl((ImageView) ViewBindHelper.findViews(getRootView(),R.id.iv_author_level),
                bean.getAuthor_level_icon());
        final RoundedImageView ivHeader = (RoundedImageView) ViewBindHelper.findViews(getRootView(), R.id.iv_act_user_header);
        // The avatar is decoded as a bitmap at 202x202 auto-scaled pixels and set directly on the
        // image view. Because Glide is given the application context, the load follows the
        // application's lifecycle, not the activity's.
        Glide.with(getContext().getApplicationContext())
                .load(bean.getAvatar_path())
                .asBitmap()
                .override(Helper.getAutoPx(202),Helper.getAutoPx(202))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivHeader.setImageBitmap(resource);
                    }
                });
        setVisibility(VISIBLE);
        ViewBindHelper.findViews(getRootView(),R.id.rl_act_user_root_header).setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until updateView has built userInfo.
        if (userInfo == null){

            return;
        }
        Bundle mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_act_user_header:
                // Opening the author page is skipped when the hosting activity is already
                // AuthorDetailActivity.
                if(!(ContextHelper.getRequiredActivity(getContext()) instanceof AuthorDetailActivity)){
                    mBundle.putParcelable("userInfo", userInfo);
                    ContextHelper.getRequiredActivity(getContext()).startAct(AuthorDetailActivity.class, mBundle);
                }
                break;
            case R.id.tv_act_video_msg:
                // The author id is passed as a string under Base_url, and the page title comes
                // from a string resource.
                mBundle.putString("Base_url",user_id+"");
                mBundle.putString("titleView",v.getContext().getString(R.string.title_teacher_talk));
                ContextHelper.getRequiredActivity(v.getContext()).startAct(TopAuthorWebActivity.class,mBundle);
                break;
            case R.id.iv_close_author_des:
                setVisibility(GONE);
                break;
        }

    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach form a pair, so follow events arrive
        // only while the view is in a window.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread. When the event's userId matches this author, the follow state
     * becomes true only for attentionTag 2 and false for any other value, and the follow control
     * is rebound. Example: userId 42 with attentionTag 2 marks author 42 as followed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionEvent(AttentionBean event){
        if(userInfo !=null && userInfo.getAuthor_id() == event.userId){
            userInfo.setConcern(event.attentionTag == 2);
            UserAttentionView attentionView = (UserAttentionView) ViewBindHelper.findViews(getRootView(),R.id.rl_item_user_head_attention);
            attentionView.setAuthorBean(userInfo);
        }
    }
}
