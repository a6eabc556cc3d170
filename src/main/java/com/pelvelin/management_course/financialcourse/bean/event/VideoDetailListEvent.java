/*
 * Event carrying a single long id, readable and replaceable through its getter and setter.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

public class VideoDetailListEvent {
    private long ids;

    public VideoDetailListEvent(long ids) {
        this.ids = ids;
    }

    public long getIds() {
        return ids;
    }

    public void setIds(long ids) {
        this.ids = ids;
    }
}
