/* Stand-in for the old Tencent IM SDK (com.tencent): small in-process replacement, no network. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> msgs = new ArrayList<TIMMessage>();
    private int readCount;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public String getIdentifer() {
        return peer;
    }

    /** Stores the message here and hands it to every message listener of this process. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager manager = TIMManager.getInstance();
        String self = manager.getLoginUser();
        if (self == null) {
            cb.onError(6014, "not logged in");
            return;
        }
        if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer, self)) {
            cb.onError(10007, "not a member of group " + peer);
            return;
        }
        msg.conversation = this;
        msg.sender = self;
        msg.time = System.currentTimeMillis() / 1000;
        msgs.add(msg);
        manager.deliver(msg);
        cb.onSuccess(msg);
    }

    public void setReadMessage() {
        readCount = msgs.size();
    }

    /** Messages from others that came after the last setReadMessage. */
    public long getUnreadMessageNum() {
        String self = TIMManager.getInstance().getLoginUser();
        long n = 0;
        for (int i = readCount; i < msgs.size(); i++) {
            if (!msgs.get(i).sender.equals(self)) {
                n++;
            }
        }
        return n;
    }

    /** The newest count messages, newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> list = new ArrayList<TIMMessage>();
        for (int i = msgs.size() - 1; i >= 0 && list.size() < count; i--) {
            list.add(msgs.get(i));
        }
        return list;
    }
}
