/* Stand-in for the TIM demo presentation module (com.tencent.qcloud.presentation): in-process, works on the IM stand-in. */
package com.tencent.qcloud.presentation.model;

/** A conversation row; the newest comes first when sorted, rows are equal when their identify is. */
public abstract class Conversation implements Comparable<Conversation> {
    protected String identify;

    public String getIdentify() {
        return identify;
    }

    public abstract long getUnreadNum();

    public abstract long getLastMessageTime();

    public abstract String getLastMessageSummary();

    @Override
    public int compareTo(Conversation another) {
        long d = another.getLastMessageTime() - getLastMessageTime();
        return d > 0 ? 1 : d < 0 ? -1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        String other = ((Conversation) o).identify;
        return identify == null ? other == null : identify.equals(other);
    }

    @Override
    public int hashCode() {
        return identify == null ? 0 : identify.hashCode();
    }
}
