package com.pelvelin.management_course.financialcourse.utils;

import com.tencent.TIMConversationType;
import com.tencent.qcloud.presentation.presenter.ChatPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.welvidor.framework.base.FrameFragment;

public class SimpleChatPresenter extends ChatPresenter {

    private FrameFragment fg;

    public SimpleChatPresenter(ChatView view, String identify, TIMConversationType type) {
        super(view, identify, type);
    }

    public void setVisibilityFragment(FrameFragment fragment) {
        this.fg = fragment;
    }

    // 仅在页面对用户可见时标记消息已读
    @Override
    public void readMessages() {
        // setVisibilityFragment must be called first, because fg is dereferenced without a null check.
        // Messages that arrive while the page is hidden stay unread.
        if (fg.getUserVisibleHint()) {
            conversation.setReadMessage();
        }
    }

}
