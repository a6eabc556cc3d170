/*
 * Pairs a clicked VideoBean with an untyped tag object so a subscriber can tell which sender the
 * click came from.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

import com.welvidor.framework.db.entity.VideoBean;

public class VideoClickEvent {
    private VideoBean data;
    /**
     * Typed as Object, so receivers must cast it or compare it by identity.
     */
    private Object objectTag;

    public VideoClickEvent(VideoBean data, Object objectTag) {
        this.data = data;
        this.objectTag = objectTag;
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
