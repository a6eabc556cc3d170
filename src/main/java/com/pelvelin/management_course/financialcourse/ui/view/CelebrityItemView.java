/*
 * Shows one row of an author list: avatar, name, job, introduction, certificate number and a
 * follow control. A row is filled from an AuthorBean or a HomeTeacherBean. Either bean is handed
 * to the UserAttentionView, and the UserBean read back from it feeds initContentView and the
 * avatar click. When the avatar listener is set, tapping the avatar opens AuthorDetailActivity
 * with that bean through the nearest FrameActivity in the context chain.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.AuthorBean;
import com.pelvelin.management_course.financialcourse.bean.HomeTeacherBean;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.view.roundedview.RoundedImageView;

public class CelebrityItemView extends RelativeLayout implements View.OnClickListener{

    RoundedImageView ivHeader;
    UserAttentionView attentionView;
    private UserBean userBean;

    public CelebrityItemView(Context context) {
        this(context, null);
    }

    public CelebrityItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CelebrityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CelebrityItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    private void init(){
        // Inflating with no parent drops the root's layout_ attributes; addView then gives the
        // child default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_celebrity_rank,null);
        ivHeader = (RoundedImageView) findViews(view,R.id.iv_item_celebrity_header);
        attentionView = (UserAttentionView) findViews(view,R.id.rl_item_celebrity_attention);
        addView(view);
    }
    /**
     * If the follow control yields no UserBean, the avatar click is removed and the texts stay as
     * they were. Otherwise the avatar becomes clickable and the row is filled.
     */
    public void setUserBean(AuthorBean authorBean){
        attentionView.setAuthorBean(authorBean);
        userBean = attentionView.getUserBean();
        if(userBean ==null){
            ivHeader.setOnClickListener(null);
        }else{
            ivHeader.setOnClickListener(this);
            initContentView();
        }
    }

    public void setUserBean(HomeTeacherBean teacherBean) {
        // Wraps the teacher data in a new UserBean; this path leaves the avatar listener as an
        // earlier call set it.
        UserBean userBean = new UserBean(teacherBean);
        attentionView.setUserBean(userBean);
        this.userBean = attentionView.getUserBean();
        initContentView();
    }

    /**
     * Needs a non-null userBean. The certificate number is shown after a fixed label, and the
     * avatar loads at 160x160 auto-scaled pixels with a placeholder drawable.
     */
    private void initContentView(){
        setText(R.id.tv_item_celebrity_name,userBean.getNickName());
        setText(R.id.tv_item_celebrity_job,userBean.getJob_title());
        setText(R.id.tv_item_celebrity_introduce,userBean.getIntroduction());
        setText(R.id.tv_item_celebrity_no,"执业证书编号: "+userBean.getCertificate_no());
        GlideProxy.loadScalePic(ivHeader, userBean.getPicture(), R.drawable.icon_loading_550_550,
                DensityUtils.getAutoSizePx(160), DensityUtils.getAutoSizePx(160));
    }
    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is assigned.
     */
    protected <T extends View> T findViews(View rootView, int ids) {
        return (T) rootView.findViewById(ids);
    }
    /**
     * Resolves viewId from this row. A missing id makes view null and setText throws.
     */
    public void setText(@IdRes int viewId, CharSequence text) {
        final TextView view = findViews(this,viewId);

        view.setText(text);

    }

    @Override
    public void onClick(View v) {
        // Only avatar taps are handled; the bean goes in under the key userInfo, the same key
        // AuthorContentView uses.
        if (v == ivHeader){
            Bundle bundle = new Bundle();
            bundle.putParcelable("userInfo",userBean);
            getRequiredActivity().startAct(AuthorDetailActivity.class,bundle);
        }
    }
    /**
     * Follows getBaseContext() through the ContextWrapper chain until it finds a FrameActivity; it
     * returns null if the chain ends without one.
     */
    protected FrameActivity getRequiredActivity() {
        Context context = getContext();
        FrameActivity baseActivity = null;
        // 多层获取BaseActivity
        while(context instanceof ContextWrapper) {
            if(context instanceof FrameActivity) {
                baseActivity = (FrameActivity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return baseActivity;
    }

    /**
     * Null before any setUserBean call, or when the follow control holds no bean.
     */
    public UserBean getUserBean() {
        return userBean;
    }

}
