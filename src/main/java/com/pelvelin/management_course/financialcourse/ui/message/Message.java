/*
 * Base wrapper that fixes a TIMMessage's time in milliseconds when it is built; subclasses supply
 * the summary text.
 */
package com.pelvelin.management_course.financialcourse.ui.message;

import com.tencent.TIMMessage;

/**
 * TIMMessage的包装, 子类按元素类型给出摘要
 */
public abstract class Message {
    protected TIMMessage message;
    private final long time;

    public Message(TIMMessage message) {
        this.message = message;
        // timestamp() is in seconds, so 1700 becomes 1,700,000 ms; a value of 0 or less uses the
        // current time instead.
        this.time = message.timestamp() > 0 ? message.timestamp() * 1000 : System.currentTimeMillis();
    }

    public TIMMessage getMessage() {
        return message;
    }

    public String getSender() {
        return message.getSender();
    }

    /**
     * 消息时间, 毫秒
     */
    public long getTime() {
        return time;
    }

    public abstract String getSummary();
}
