/*
 * A user header row showing an avatar, a nickname and profile text, with an embedded
 * UserAttentionView. setUserBeanHideAttention disables and hides that follow control, then fills
 * the text, shows a placeholder avatar and loads the real picture through Glide. Tapping the
 * avatar opens AuthorDetailActivity with the bound user as a parcelable. The Glide callback checks
 * that the user has not changed before it shows the bitmap.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.view.roundedview.RoundedImageView;

public class UserHeaderView extends RelativeLayout implements View.OnClickListener {


    TextView tvPersonName;
    TextView tvUserDes;
    RoundedImageView ivHeader;
    UserAttentionView attentionView;
    private UserBean userBean;


    public UserHeaderView(Context context) {
        this(context, null);
    }

    public UserHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_user_header_view, null);
        tvPersonName = findViews(layout, R.id.tv_item_user_head_name);
        tvUserDes = findViews(layout, R.id.tv_item_user_head_time);
        ivHeader = findViews(layout, R.id.iv_item_user_head_header);
        // The layout must declare a UserAttentionView under this id, or the generic cast fails.
        attentionView = findViews(layout, R.id.rl_item_user_head_attention);

        addView(layout);
    }

    public void setUserBeanHideAttention(UserBean user) {
        attentionView.setEnabled(false);
        attentionView.setVisibility(View.INVISIBLE);
        userBean = user;
        // A null user only removes the avatar click; the old name, picture and profile text remain
        // on screen.
        if (userBean == null) {
            ivHeader.setOnClickListener(null);
        } else {
            tvPersonName.setText(userBean.getNickName());
            // The placeholder shows until the asynchronous bitmap arrives.
            ivHeader.setImageResource(R.drawable.icon_user_header);
            // The captured user lets the callback drop a late bitmap if the view has since been
            // bound to a different user.
            final UserBean boundUser = userBean;
            Glide.with(getContext().getApplicationContext()).load(userBean.getPicture()).asBitmap().override(Helper.getAutoPx(105), Helper.getAutoPx(105)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (ivHeader != null && userBean == boundUser)
                        ivHeader.setImageBitmap(resource);
                }
            });
            tvUserDes.setText(userBean.getProfile());
            ivHeader.setOnClickListener(this);
        }
    }

    protected <T extends View> T findViews(View rootView, int ids) {
        return (T) rootView.findViewById(ids);
    }

    @Override
    public void onClick(View v) {
        if (v == ivHeader) {
            //查看作者详情
            Bundle bundle = new Bundle();
            // The receiving activity reads the user under the "userInfo" key.
            bundle.putParcelable("userInfo", userBean);
            getRequiredActivity().startAct(AuthorDetailActivity.class, bundle);
        }
    }

    /**
     * The method walks the ContextWrapper chain down to the first FrameActivity and returns null
     * if there is none.
     */
    protected FrameActivity getRequiredActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FrameActivity) {
                return (FrameActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
