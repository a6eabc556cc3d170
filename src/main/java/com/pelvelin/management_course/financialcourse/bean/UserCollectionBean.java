/*
 * Data holder for one saved video: video and course ids, plus the cover path, video name, author
 * name, length text and a numeric creation time.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Favourite video row.
 */
public class UserCollectionBean {
    private long video_id;
    private long course_id;
    private String cover_path;
    private String video_name;
    private String author_name;
    /**
     * A string, unlike the numeric create_time below, so the two need different handling by
     * callers.
     */
    private String video_length;
    /**
     * Numeric, and 0 when the server leaves it out.
     */
    private long create_time;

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

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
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

    public String getVideo_length() {
        return video_length;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
