/*
 * Holds one row of the user's play history: the video and course ids, name, author and cover text,
 * two time values, the video length and the price. Each field has a plain getter and setter. The
 * accessors keep the snake_case field names (getVideo_id, setVideo_id), so renaming a field also
 * renames the property that any bean-based mapper derives from them.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Play-history row.
 */
public class UserHistoryBean {
    private long video_id;
    private long course_id;
    private String video_name;
    private String author_name;
    private String cover_path;
    /**
     * create_time is a long while etime is kept as text. They are set separately, and nothing here
     * converts one into the other.
     */
    private long create_time;
    private String etime;
    private long video_length;
    /**
     * video_price is an int, unlike the long ids and length, so it cannot hold values above
     * Integer.MAX_VALUE.
     */
    private int video_price;

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public long getVideo_length() {
        return video_length;
    }

    public void setVideo_length(long video_length) {
        this.video_length = video_length;
    }

    public int getVideo_price() {
        return video_price;
    }

    public void setVideo_price(int video_price) {
        this.video_price = video_price;
    }
}
