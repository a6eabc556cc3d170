/*
 * Row of a followed-teacher list that combines server fields with a local isFocus flag. Callers
 * change that flag by assigning the public field directly, because it has no accessor.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Followed teacher row.
 */
public class UserFocusVodBean {
    /**
     * author_id is an int while user_id is a long.
     */
    private int author_id;
    private long user_id;
    private String realname;
    private String job_title;
    private String introduction;
    private String video_name;
    /**
     * The only camelCase name among underscore-named fields; renaming it or its accessors would
     * change the JSON key it binds to.
     */
    private String avatarPath;
    private long create_time;
    /**
     * The only public field, and it has no getter or setter, so it is changed by direct
     * assignment.
     */
    public boolean isFocus = true; // 列表里的讲师初始都已关注

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
