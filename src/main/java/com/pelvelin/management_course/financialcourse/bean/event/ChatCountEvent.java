package com.pelvelin.management_course.financialcourse.bean.event;

/**
 * Unread count of one message-dialog tab; msgType 2 means one more message arrived.
 */
public class ChatCountEvent {
    private int msgType;
    private int index;
    private long count;

    public ChatCountEvent(int msgType, int index, long count) {
        this.msgType = msgType;
        this.index = index;
        this.count = count;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getIndex() {
        return index;
    }

    public long getCount() {
        return count;
    }
}
