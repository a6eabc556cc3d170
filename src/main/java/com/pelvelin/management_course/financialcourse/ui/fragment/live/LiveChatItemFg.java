/*
 * The live room's chat page with the room assistant. It reuses the chat setup of MsgLiveItemFg and
 * only changes where the peer comes from. It also adds methods that close the face panel and the
 * keyboard.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.live;

import android.view.View;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.ui.fragment.msg.MsgLiveItemFg;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.keyboard.KeyBoardUtils;

/**
 * 直播间"私聊"页: 与房间助理单聊
 */
public class LiveChatItemFg extends MsgLiveItemFg {

    @Override
    protected void initViews() {
        LiveMainFg liveFg = LiveMainFg.getLiveMainFgInstance((FrameActivity) getActivity());
        LiveRoomDetailBean detail = liveFg == null ? null : liveFg.getmLiveRoomDetail();
        if (detail != null) {
            // Set before super.initViews, whose argument lookup runs only while mPeer is null, so
            // the assistant id takes precedence. With no room detail and no argument, the peer
            // stays null.
            mPeer = detail.getAssistant_im_id();
        }
        super.initViews();
    }

    /**
     * Unlike the parent, this posts no ChatCountEvent. It only marks messages read while the page
     * is visible.
     */
    @Override
    public void onNewMsg() {
        if (getUserVisibleHint()) {
            mChat.readMsg();
        }
    }

    /**
     * 收起表情面板和键盘
     */
    public void defaultView() {
        // Before the view is built, or after onDestroyView, mChat is null and this does nothing.
        if (mChat != null) {
            mChat.getInput().closeFaceView();
            KeyBoardUtils.closeKeybord(mChat.getInput().getmEtChat(), getContext());
        }
    }

    /**
     * 表情面板打开时关闭它并返回true(返回键已处理)
     */
    public boolean isShowFaceView() {
        if (mChat == null) {
            return false;
        }
        // The face panel is located by R.id.ll_portrait inside the input view. It counts as open
        // only when it is actually shown.
        View face = mChat.getInput().findViewById(R.id.ll_portrait);
        if (face != null && face.isShown()) {
            mChat.getInput().closeFaceView();
            return true;
        }
        return false;
    }
}
