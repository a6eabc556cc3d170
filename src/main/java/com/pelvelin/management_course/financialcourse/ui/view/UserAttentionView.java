/*
 * A follow/unfollow toggle for one user. It stays hidden until a user is bound, then shows one of
 * two labels based on the user's attention flag. A click first passes a login check, then sends a
 * follow request that flips the flag. While the request runs, a progress bar replaces both labels
 * and the click area is disabled. On success the new flag is stored on the shared userBean and an
 * AttentionBean event is posted on EventBus; on failure a toast is shown and the labels are
 * redrawn from the unchanged flag.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.AuthorBean;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.bean.event.AttentionBean;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.SelectorUtil;
import com.welvidor.framework.utils.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UserAttentionView extends RelativeLayout implements View.OnClickListener {


    TextView tvAttention;
    TextView tvAttentioned;
    ProgressBar pbAttetion;
    RelativeLayout rlAttentionRoot;
    private UserBean userBean;

    public UserAttentionView(Context context) {
        this(context, null);
    }

    public UserAttentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserAttentionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with no parent means the XML root's own layout attributes are not applied; the
        // inflated tree is attached as a child only at the end of init.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_user_attention_view, null);
        // Kept invisible until setUserBean receives a non-null user, so an unbound view shows
        // neither label.
        setVisibility(INVISIBLE);
        rlAttentionRoot = findViews(layout, R.id.rl_item_user_head_attention);
        tvAttention = findViews(layout, R.id.tv_item_user_head_attention);
        tvAttentioned = findViews(layout, R.id.tv_item_user_head_attentioned);
        pbAttetion = findViews(layout, R.id.pb_item_user_head_attention);
        // Both labels use the same 15dp rounding; only the fill differs, with the main colour for
        // "follow" and grey for "followed".
        tvAttention.setBackground(SelectorUtil.getShape(Helper.getResColor(R.color.color_select_main), DensityUtils.dp2px(15.0F), 0, 0xffdddddd));

        tvAttentioned.setBackground(SelectorUtil.getShape(0xffbbbbbb, DensityUtils.dp2px(15.0F), 0, 0xffdddddd));
        addView(layout);


    }

    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * The AuthorBean is wrapped in a new UserBean, and it is that copy that postAttetionUser later
     * changes.
     */
    public void setAuthorBean(AuthorBean bean) {
        userBean = new UserBean(bean);
        setUserBean(userBean);
    }

    public void setUserBean(UserBean userBean) {
        // A null user only detaches the click listener; the previously bound bean, the labels and
        // the visibility stay as they were.
        if (userBean == null) {
            rlAttentionRoot.setOnClickListener(null);
            return;
        }
        this.userBean = userBean;
        pbAttetion.setVisibility(INVISIBLE);
        rlAttentionRoot.setOnClickListener(this);
        // Flag 2 shows the follow label and flag 1 shows the followed label. Any other value, for
        // example 0, hides the click area and disables it, although the view itself still becomes
        // visible.
        if (userBean.getIsAttention() == 2) {//没有关注
            rlAttentionRoot.setVisibility(VISIBLE);
            tvAttention.setVisibility(VISIBLE);
            tvAttentioned.setVisibility(INVISIBLE);
            rlAttentionRoot.setEnabled(true);
        } else if (userBean.getIsAttention() == 1) {//关注
            rlAttentionRoot.setVisibility(VISIBLE);
            tvAttention.setVisibility(INVISIBLE);
            tvAttentioned.setVisibility(VISIBLE);
            rlAttentionRoot.setEnabled(true);
        } else {
            rlAttentionRoot.setVisibility(INVISIBLE);
            rlAttentionRoot.setEnabled(false);
        }
        setVisibility(VISIBLE);
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is assigned.
     */
    protected <T extends View> T findViews(View rootView, int ids) {
        return (T) rootView.findViewById(ids);
    }

    @Override
    public void onClick(View v) {
        if (v == rlAttentionRoot) {
            // If the login check fails, no request is sent and the state is untouched.
            if (!Helper.isChcekLoginForPopup(ContextHelper.getRequiredActivity(getContext()), getContext().getString(R.string.string_no_login))) {
                return;
            }
            postAttetionUser();
        }
    }

    /**
     * 更新服务器的关注和取消关注
     */
    public void postAttetionUser() {
        // The click area is disabled so a second tap cannot start another request while one is
        // pending; -1 switches to the spinner.
        rlAttentionRoot.setEnabled(false);
        updateStatus(-1);
        // The value flips the current state: flag 1 (following) gives 2 (unfollow), and anything
        // else gives 1 (follow). For example, with flag 1, attentionType is 2 and is_concerned
        // becomes 1.
        final int attentionType = (userBean.getIsAttention() == 1) ? 2 : 1;
        // This is set before the params map is built from userBean.
        userBean.setIs_concerned(attentionType == 2 ? 1 : 0);
        String actions = "user/user_follow.uds";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getAttentionAuthorMap(actions, userBean), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                rlAttentionRoot.setEnabled(true);
                // The flag is committed only here, which is why the failure path can restore the
                // old labels from getIsAttention().
                userBean.setIsAttention(attentionType);
                updateStatus(attentionType);
                // The event carries the author id and the new state so other screens can sync
                // their copies.
                AttentionBean event = new AttentionBean(getUserId(userBean), attentionType);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
                rlAttentionRoot.setEnabled(true);
                updateStatus(userBean.getIsAttention());
            }
        }, ContextHelper.getRequiredActivity(getContext()));

    }

    /**
     * -1 means loading, 1 means following and 2 means not following; any other value leaves all
     * three views unchanged.
     */
    public void updateStatus(int type) {
        if (type == -1) {
            tvAttention.setVisibility(INVISIBLE);
            tvAttentioned.setVisibility(INVISIBLE);
            pbAttetion.setVisibility(VISIBLE);
        } else if (type == 1) {
            tvAttention.setVisibility(INVISIBLE);
            tvAttentioned.setVisibility(VISIBLE);
            pbAttetion.setVisibility(GONE);
        } else if (type == 2) {
            tvAttention.setVisibility(VISIBLE);
            tvAttentioned.setVisibility(INVISIBLE);
            pbAttetion.setVisibility(GONE);
        }
    }


    private long getUserId(UserBean bean) {
        // A null bean yields id 0.
        return bean == null ? 0 : bean.getAuthor_id();
    }

    /**
     * 跟新控件大小
     *
     * @param width
     * @param height
     */
    public void updateViewLayoutParams(int width, int height) {

        // The params object is changed in place, so the new size takes effect on the next layout
        // pass of that child.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) findViews(this, R.id.rl_item_user_head_attention).getLayoutParams();

        layoutParams.width = width;
        layoutParams.height = height;
    }

    public void updateViewBg() {
        // The uniform corners are replaced by an eight-value radii array whose first two and last
        // two entries are 15dp and whose middle four are zero, for both labels.
        tvAttention.setBackground(SelectorUtil.getShapeRadii(Helper.getResColor(R.color.color_select_main),new float[]{DensityUtils.dp2px(15.0F), DensityUtils.dp2px(15.0F), 0, 0,0,0,DensityUtils.dp2px(15.0F), DensityUtils.dp2px(15.0F)}, 0, 0xffdddddd));

        tvAttentioned.setBackground(SelectorUtil.getShapeRadii(0xffbbbbbb, new float[]{DensityUtils.dp2px(15.0F), DensityUtils.dp2px(15.0F), 0, 0,0,0,DensityUtils.dp2px(15.0F), DensityUtils.dp2px(15.0F)}, 0, 0xffdddddd));
    }
}
