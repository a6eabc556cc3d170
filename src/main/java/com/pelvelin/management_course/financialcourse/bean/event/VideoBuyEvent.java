/*
 * Pairs a VideoBean with an untyped tag object, so a sender can mark a purchase event and a
 * subscriber can match it to its source.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

import com.welvidor.framework.db.entity.VideoBean;

public class VideoBuyEvent {
    private VideoBean data;
    private Object objectTag;

    public VideoBuyEvent(VideoBean data, Object objectTag) {
        this.data = data;
        this.objectTag = objectTag;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public VideoBuyEvent() {
    }

    public VideoBean getData() {
        return data;
    }

    public void setData(VideoBean data) {
        this.data = data;
    }

    public Object getObjectTag() {
        return objectTag;
    }

    public void setObjectTag(Object objectTag) {
        this.objectTag = objectTag;
    }
}
