/*
 * Chat panel of the live room. It takes the room state held by a LiveMainFg instance found through
 * the hosting activity, hands its ListView to that instance to fill, and routes taps on the
 * message, gift and tool views back to it. mRoomDetail, set in initData, is read by
 * initHomeWorkView and the click handlers. The chat input views are hidden when the room reports a
 * no-chat state, and the homework tool bar is shown only for homework rooms or when
 * MTConst.IS_DEBUG is set.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.live;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.ui.act.LoginActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.OpenHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.HelperUtil;
import com.welvidor.framework.utils.util.SelectorUtil;

/**
 * 聊天框fragment
 */
public class LiveMsgItemFg extends FrameFragment {

    @Bind(R.id.im_msg_listview)
    ListView mLv;

    private LiveMainFg liveFg;

    private LiveRoomDetailBean mRoomDetail;

    /**
     * Receives clicks from the generated binder, and each id maps to one call on liveFg, so
     * initData must have set liveFg before the user can tap.
     */
    @OnClick({R.id.tv_live_msg_im_msg, R.id.iv_live_msg_im_msg, R.id.iv_live_msg_live_gift, R.id.iv_live_msg_live_dashang, R.id.tv_author_tool_action})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_live_msg_im_msg: {
                //点击发消息
                liveFg.inputMsgDialog();
            }
            break;
            case R.id.iv_live_msg_im_msg: {
                liveFg.showInputMsgDialog(2);
            }
            break;
            case R.id.iv_live_msg_live_gift: {
                liveFg.showGiftDialog(1);
            }
            break;
            case R.id.iv_live_msg_live_dashang: {
                liveFg.showGiftDialog(0);
            }
            break;
            // When initHomeWorkView shows the homework tools, it replaces this view's listener
            // with its own, so this branch runs only while that replacement has not been made; a
            // logged-out user is sent to LoginActivity in both handlers.
            case R.id.tv_author_tool_action: {
                if (MTUserInfoManager.getInstance().isLogin()) {
                    OpenHelper.startToDbt(ContextHelper.getRequiredActivity(getActivity()));
                } else {
                    startAct(LoginActivity.class);
                }
            }
            default:
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_msg_item_layout, null);
    }

    @Override
    protected void initViews() {
        // Gives the send-message text a shape background built by SelectorUtil from a 20dp size
        // and a light gray color.
        TextView textView = ViewBindHelper.findViews(getViewRoot(), R.id.tv_live_msg_im_msg);
        textView.setBackground(SelectorUtil.getShape(0, DensityUtils.dp2px(20), 1, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_gray_light1)));
    }

    @Override
    protected void initData() {
        liveFg = LiveMainFg.getLiveMainFgInstance((FrameActivity) getActivity());
        mRoomDetail = liveFg.getmLiveRoomDetail();
        // The list is filled by liveFg, not here; this fragment only supplies the ListView
        // instance.
        liveFg.updateListView(mLv);
        // Both chat entry views share one flag: when getNoChatState is true, the icon and the text
        // are both set to GONE.
        ViewBindHelper.findViews(getViewRoot(), R.id.iv_live_msg_im_msg).setVisibility(mRoomDetail.getNoChatState() ? View.GONE : View.VISIBLE);
        ViewBindHelper.findViews(getViewRoot(), R.id.tv_live_msg_im_msg).setVisibility(mRoomDetail.getNoChatState() ? View.GONE : View.VISIBLE);
        initHomeWorkView();
    }

    private void initHomeWorkView() {
        // Skips all view work when viewRoot is null, because every findViews call below searches
        // under it.
        if (null != viewRoot) {
            // Example: a getHomework() of 0 hides rl_manager_user unless MTConst.IS_DEBUG is true,
            // in which case the tools are shown anyway.
            if (mRoomDetail.getHomework() == 1||MTConst.IS_DEBUG) {
                findViews(R.id.rl_homework_tools).setVisibility(View.VISIBLE);
                ((TextView) findViews(R.id.tv_author_tool_action)).setBackground(SelectorUtil.getShape(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_select_main), DensityUtils.getAutoSizePx(70) / 2, 0, 0));
                findViews(R.id.tv_author_tool_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MTUserInfoManager.getInstance().isLogin()) {
                            // Passes the logged-in user's id, the anchor id, the literal 1 and the
                            // room id; getUserDetailInfo is reached only after isLogin passes.
                            HelperUtil.doStartApplicationWithPackageName((FrameActivity) getActivity(), MTUserInfoManager.getInstance().getUserDetailInfo().getUser_id(), mRoomDetail.getAnchor_id() , 1,mRoomDetail.getRoom_id());
                        } else {
                            startAct(LoginActivity.class);
                        }
                    }
                });
                findViews(R.id.iv_close_homework).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing hides rl_manager_user, the same container that the non-homework
                        // branch hides.
                        findViews(R.id.rl_manager_user).setVisibility(View.GONE);
                    }
                });
            } else {
                findViews(R.id.rl_manager_user).setVisibility(View.GONE);
            }
        }
    }
}
