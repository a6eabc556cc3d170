/*
 * Adapts a TIMConversation to the Conversation model for one-to-one chat. identify is the peer and
 * the unread count comes from the SDK. Time and summary come from the Message last passed to
 * setLastMessage.
 */
package com.pelvelin.management_course.financialcourse.ui.message;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.qcloud.presentation.model.Conversation;

/**
 * 单聊会话
 */
public class NomalConversation extends Conversation {
    private final TIMConversation conversation;
    private Message lastMessage;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        this.identify = conversation.getPeer();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }

    @Override
    public long getLastMessageTime() {
        // Until setLastMessage is called, this reports 0 and getLastMessageSummary reports an
        // empty string.
        return lastMessage == null ? 0 : lastMessage.getTime();
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getSummary();
    }
}
