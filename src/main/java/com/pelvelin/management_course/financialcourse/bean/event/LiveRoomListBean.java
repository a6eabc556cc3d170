/*
 * Holds one category name and its list of LiveRoomBean entries; the field names follow the
 * category and live_rooms keys in the class comment.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;

import java.util.List;

public class LiveRoomListBean {

    /**
     * category : 常用盘
     * live_rooms : []
     */

    private String category;


    /**
     * Null until set, so callers check before iterating.
     */
    private List<LiveRoomBean> live_rooms;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<LiveRoomBean> getLive_rooms() {
        return live_rooms;
    }

    public void setLive_rooms(List<LiveRoomBean> live_rooms) {
        this.live_rooms = live_rooms;
    }
}
