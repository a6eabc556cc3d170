package com.pelvelin.management_course.financialcourse.ui.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.ListPagerAdapter;
import com.pelvelin.management_course.financialcourse.bean.event.ChatCountEvent;
import com.pelvelin.management_course.financialcourse.bean.event.ChatMsgEvent;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.ui.fragment.live.LiveMainFg;
import com.pelvelin.management_course.financialcourse.ui.fragment.msg.MsgLiveItemFg;
import com.pelvelin.management_course.financialcourse.ui.fragment.msg.MsgLiveTypeItemFg;
import com.pelvelin.management_course.financialcourse.utils.helper.ChatPopHelper;
import com.welvidor.framework.adapter.FrameFragmentPagerAdapter;
import com.welvidor.framework.base.BaseDialogFragment;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameViewPager;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.SelectorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgLiveDialog extends BaseDialogFragment {


    FrameViewPager mViewPager;

    private MsgLiveItemFg fragments[];
    private RelativeLayout tvTitles[];
    private TextView tvMsgCount[];
    private FrameFragmentPagerAdapter adapter;

    public static MsgLiveDialog createInstance(String imKey) {
        MsgLiveDialog fragment = new MsgLiveDialog();
        Bundle args = new Bundle();
        args.putString("Im_userKey", imKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getResIds() {
        return R.layout.layout_live_msg_host_dialog;
    }

    @Override
    protected void initView() {

        fragments = new MsgLiveItemFg[]{
                MsgLiveItemFg.newInstanceItem(getArguments().getString("Im_userKey")),
                MsgLiveTypeItemFg.newInstanceItem(ChatPopHelper.TGDS),
                MsgLiveTypeItemFg.newInstanceItem(ChatPopHelper.XXWY)};
        tvTitles = new RelativeLayout[]{ViewBindHelper.findViews(mRootView, R.id.rl_live_msg_host_dialog_title_1),
                ViewBindHelper.findViews(mRootView, R.id.rl_live_msg_host_dialog_title_2),
                ViewBindHelper.findViews(mRootView, R.id.rl_live_msg_host_dialog_title_3)};
        tvMsgCount = new TextView[]{ViewBindHelper.findViews(mRootView, R.id.im_msg_count_1),
                ViewBindHelper.findViews(mRootView, R.id.im_msg_count_2),
                ViewBindHelper.findViews(mRootView, R.id.im_msg_count_3)};
        tvMsgCount[0].setTag(0L);
        tvMsgCount[1].setTag(0L);
        tvMsgCount[2].setTag(0L);
        mViewPager = ViewBindHelper.findViews(mRootView, R.id.vp_msg_dialog);
        mViewPager.setIsIntercept(true);
        adapter = new ListPagerAdapter(getChildFragmentManager(), fragments, 2);
        for (int i = 0; i < tvTitles.length; i++) {
            final int index = i;
            tvTitles[i].setBackground(SelectorUtil.getDrawableWithColor(BaseApplication.getFrameContext(), 0xCCFFFFFF, 0xFFF4F4F4));
            tvTitles[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragments[index].isChangePage()) {
                        mViewPager.setCurrentItem(index);
                        fragments[index].readMsg();
                        tvMsgCount[index].setVisibility(View.GONE);
                        tvMsgCount[index].setTag(0L);
                    }
                }
            });
        }

        tvTitles[0].setSelected(true);
        ViewBindHelper.findViews(mRootView, R.id.rl_live_msg_host_dialog_title_1).setSelected(true);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateViewStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ChatPopHelper.getSpecilConversation();
    }

    public void showBottom(FragmentManager fm, String tag) {
        this.show(fm, tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        assert window != null;
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(DensityUtils.getScreenW(BaseApplication.getFrameContext()), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void updateViewStatus(int pos) {
        tvTitles[0].setSelected(false);
        tvTitles[1].setSelected(false);
        tvTitles[2].setSelected(false);
        tvTitles[pos].setSelected(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (getKeyBoardState()) {
            InputMethodManager inputMgr = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    0);
        }
        if (getActivity() instanceof LivePlayerActivity) {
            if (fragments[0].getUnreadMsgState() || fragments[1].getUnreadMsgState()
                    || fragments[2].getUnreadMsgState()) {
                LiveMainFg.getLiveMainFgInstance((FrameActivity) getActivity()).showLiveMsg(View.VISIBLE);
            } else {
                LiveMainFg.getLiveMainFgInstance((FrameActivity) getActivity()).showLiveMsg(View.GONE);
            }
        }
        super.onDismiss(dialog);
    }

    public boolean getKeyBoardState() {
        Rect mRectangle = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(mRectangle);
        return mRectangle.height() != getActivity().getWindow().getDecorView().getMeasuredHeight();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatCountEvent(ChatCountEvent event) {
        if (event.getMsgType() == 2) {
            if (mViewPager.getCurrentItem() != event.getIndex()) {
                resetMessages(tvMsgCount[event.getIndex()], ((long) tvMsgCount[event.getIndex()].getTag()) + 1L);
            }
        } else {
            resetMessages(tvMsgCount[event.getIndex()], event.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMsgEvent(ChatMsgEvent event) {
        switch (event.getType()) {
            case ChatPopHelper.TGDS:
                fragments[1].updateChatKey(event.getIdentifier(), 1);
                break;
            case ChatPopHelper.XXWY:
                fragments[2].updateChatKey(event.getIdentifier(), 2);
                break;
        }
    }

    private void resetMessages(TextView tv, long notReadMessage) {
        if (notReadMessage > 0) {
            tv.setVisibility(View.VISIBLE);
            if (notReadMessage > 99) {
                tv.setText("99+");
            } else {
                tv.setText(notReadMessage + "");
            }
            tv.setTag(notReadMessage);
        } else {
            tv.setVisibility(View.GONE);
            tv.setTag(0L);
        }

    }

}
