/*
 * Carries a VideoBean plus a flag telling the receiver whether to check the video's purchase
 * state.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

import com.welvidor.framework.db.entity.VideoBean;

public class VideoEvent {
    private VideoBean data;

    /**
     * Only the two-argument constructor or the setter turn this on; the other constructors keep it
     * false.
     */
    private boolean isCheckSpendState=false;//是否判断该视频的购买状态,false表示不判断

    /**
     * Leaves data null.
     */
    public VideoEvent() {
    }

    public VideoEvent(VideoBean data) {
        this.data = data;
    }

    public VideoEvent(VideoBean data,boolean isCheckSpendState) {
        this.data = data;
        this.isCheckSpendState=isCheckSpendState;
    }

    public VideoBean getData() {
        return data;
    }

    public void setData(VideoBean data) {
        this.data = data;
    }

    public boolean isCheckSpendState() {
        return isCheckSpendState;
    }

    public void setCheckSpendState(boolean checkSpendState) {
        isCheckSpendState = checkSpendState;
    }
}
