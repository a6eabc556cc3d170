/*
 * Data holder for one purchased course, pairing a video id and author id with display text:
 * author, video name, course name and purchase date.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Purchased course row.
 */
public class MyClassInfoBean {
    /**
     * Both ids are long and stay 0 when the server leaves them out.
     */
    private long video_id;
    private long author_id;
    private String author;
    private String video_name;
    private String course_name;
    /**
     * buy_date stays a string, so it is shown as sent, with no date parsing.
     */
    private String buy_date;

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(long author_id) {
        this.author_id = author_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getBuy_date() {
        return buy_date;
    }

    public void setBuy_date(String buy_date) {
        this.buy_date = buy_date;
    }
}
