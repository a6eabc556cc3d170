package com.pelvelin.management_course.financialcourse.bean.event;

import com.welvidor.framework.db.entity.VideoBean;

/**
 * The purchase state of a video changed.
 */
public class VideoStateEvent {
    private VideoBean data;

    public VideoStateEvent(VideoBean data) {
        this.data = data;
    }

    public VideoBean getData() {
        return data;
    }
}
