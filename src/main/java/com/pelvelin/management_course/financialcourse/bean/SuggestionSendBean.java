/*
 * Request body for feedback. The three-argument constructor fills in what is being rated; grade,
 * suggestion text, contact and image path are set afterwards with setters.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Request body of user/add_user_evaluate_suggest.
 */
public class SuggestionSendBean {
    private int content_type; // 1 视频、2 直播间
    private long content_id;
    private String content_name;
    /**
     * There is no range check, so any int is stored as the grade.
     */
    private int grade;
    private String suggest_content;
    private String contact;
    /**
     * Holds a path string, not the image bytes.
     */
    private String image_path;

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public long getContent_id() {
        return content_id;
    }

    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    public String getContent_name() {
        return content_name;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getSuggest_content() {
        return suggest_content;
    }

    public void setSuggest_content(String suggest_content) {
        this.suggest_content = suggest_content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    /**
     * Leaves content_type at 0, which the listed codes 1 and 2 do not cover, so callers using this
     * constructor need to set content_type.
     */
    public SuggestionSendBean() {
    }

    public SuggestionSendBean(int content_type, long content_id, String content_name) {
        this.content_type = content_type;
        this.content_id = content_id;
        this.content_name = content_name;
    }
}
