/*
 * Mutable event carrying the chosen LiveGiftBean, how many to send and the target room id, so the
 * gift popup can hand all three to its subscriber at once.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;

/**
 * 发送礼物弹出层的event
 */
public class SendGiftEvent {

    private LiveGiftBean bean;
    /**
     * No bounds are checked; zero or negative counts pass through unchanged.
     */
    private int nums;
    /**
     * An int id, while other ids in this package are longs.
     */
    private int roomId;
    public SendGiftEvent(LiveGiftBean bean, int nums, int roomId) {
        this.bean = bean;
        this.nums = nums;
        this.roomId = roomId;
    }

    public LiveGiftBean getBean() {
        return bean;
    }

    public void setBean(LiveGiftBean bean) {
        this.bean = bean;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
