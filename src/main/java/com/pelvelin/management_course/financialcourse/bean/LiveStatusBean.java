/*
 * Holds when a live session came online, as a long, and the room number as a string that is passed
 * on unchanged.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Live status of a teacher who is live now.
 */
public class LiveStatusBean {
    private long online_time;
    private String room_no;

    public long getOnline_time() {
        return online_time;
    }

    public void setOnline_time(long online_time) {
        this.online_time = online_time;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }
}
