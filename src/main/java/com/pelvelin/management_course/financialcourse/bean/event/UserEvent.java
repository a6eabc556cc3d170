/*
 * Event carrying one int type constant: REFRESH_BALANCE, GOTO_TAOHAOKE or NORMAL.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

public class UserEvent {
    public static final int REFRESH_BALANCE = 1;
    public static final int GOTO_TAOHAOKE = 2;
    public static final int NORMAL = -1;
    /**
     * The only constructor overwrites this NORMAL default.
     */
    private int eventType = NORMAL;

    public UserEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
