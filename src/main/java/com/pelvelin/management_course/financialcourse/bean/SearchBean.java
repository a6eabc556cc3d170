/*
 * Two-field holder of a long author id and a video name string, each with a getter and setter.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Short-video fields shared with HomeVideoBean (camelCase JSON).
 */
public class SearchBean {
    private long authorId;
    private String videoName;

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
