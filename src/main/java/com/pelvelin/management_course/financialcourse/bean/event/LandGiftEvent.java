/*
 * Event carrying one show-or-hide flag, fixed at construction and read through getIsShow.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

public class LandGiftEvent {

    private boolean isShow=false;


    public LandGiftEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsShow() {
        return isShow;
    }
}
