/*
 * Data holder for one ranked course: numeric id, course and author names, cover path and a video
 * count, each with a getter and setter.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Course ranking row (camelCase JSON).
 */
public class CourseRankBean {
    /**
     * Kept as a long, so ids beyond the int range still fit.
     */
    private long id;
    private String courseName;
    private String authorName;
    private String coverPath;
    /**
     * Stays 0 when the field is never set.
     */
    private int videoCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
