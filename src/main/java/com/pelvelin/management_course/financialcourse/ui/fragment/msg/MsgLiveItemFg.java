/*
 * One private-chat page. mPeer names the IM peer, and PrivateChatHelper runs the chat view inside
 * viewRoot and reports new messages back here. The peer comes from the Im_userKey argument, from a
 * subclass before initViews, or later from updateChatKey. On each new message the page marks
 * messages read when visible and posts a ChatCountEvent with msgType 2 and this page's mIndex.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.event.ChatCountEvent;
import com.pelvelin.management_course.financialcourse.utils.im.PrivateChatHelper;
import com.welvidor.framework.base.FrameFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 私信弹窗里的一页: 与一个IM用户单聊
 */
public class MsgLiveItemFg extends FrameFragment implements PrivateChatHelper.OnNewMsgListener {
    protected PrivateChatHelper mChat;
    protected String mPeer;
    /**
     * The tab index sent in ChatCountEvent. It stays 0 unless a subclass sets it.
     */
    protected int mIndex;

    public static MsgLiveItemFg newInstanceItem(String imUserKey) {
        MsgLiveItemFg fg = new MsgLiveItemFg();
        Bundle args = new Bundle();
        args.putString("Im_userKey", imUserKey);
        fg.setArguments(args);
        return fg;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_private_chat_layout, container, false);
    }

    @Override
    protected void initViews() {
        // A peer already set by a subclass or by updateChatKey wins over the argument.
        if (getArguments() != null && mPeer == null) {
            mPeer = getArguments().getString("Im_userKey");
        }
        // A new helper is made each time the view is built. onDestroyView destroys it and clears
        // mChat, so readMsg and getUnreadMsgState then do nothing or return false.
        mChat = new PrivateChatHelper(viewRoot);
        mChat.setOnNewMsgListener(this);
        // mPeer can still be null here for pages whose peer is found later through updateChatKey.
        mChat.setPeer(mPeer, this);
    }

    @Override
    public void onDestroyView() {
        if (mChat != null) {
            mChat.destroy();
            mChat = null;
        }
        super.onDestroyView();
    }

    /**
     * 有聊天对象时才能切到本页
     */
    public boolean isChangePage() {
        // An empty or null peer means no chat target yet, so the page must not be switched to.
        return !TextUtils.isEmpty(mPeer);
    }

    public void readMsg() {
        if (mChat != null) {
            mChat.readMsg();
        }
    }

    public boolean getUnreadMsgState() {
        return mChat != null && mChat.hasUnread();
    }

    /**
     * 找到特定用户后设置本页的聊天对象
     */
    public void updateChatKey(String identifier, int type) {
        mPeer = identifier;
        // Before the view exists only mPeer is stored, and initViews later passes it to the
        // helper.
        if (mChat != null) {
            mChat.setPeer(identifier, this);
        }
    }

    @Override
    public void onNewMsg() {
        if (getUserVisibleHint()) {
            mChat.readMsg();
        }
        // Posted on every new message, even when the page is visible and the message was just
        // marked read.
        EventBus.getDefault().post(new ChatCountEvent(2, mIndex, 1));
    }
}
