/*
 * Describes one followed live room: its id, name, description, teacher details, status, viewer
 * count and creation time. Fields are plain getters and setters, except isFocus, which is a public
 * field that every construction starts at true. Nothing in the class links the status or count
 * values to one another.
 */
package com.pelvelin.management_course.financialcourse.bean;

public class UserFocusLiveBean {
    private int room_id;
    private String room_name; //直播间名称
    private String room_desc; //直播间简介
    private String realname; //直播间老师姓名
    private String job_title; //老师职位
    private String cover_path; //老师头像
    /**
     * Kept as a raw int; the class defines no status constants and does no checking.
     */
    private int room_status; //直播间状态
    private String avatarPath;
    private long create_time;
    private int userCount;
    /**
     * Public so callers can flip it directly without a setter. Its starting value comes from the
     * constructor, not from this declaration.
     */
    public boolean isFocus;


    /**
     * Marks every new instance as followed, so a freshly built item shows as focused until isFocus
     * is set to false.
     */
    public UserFocusLiveBean() {
        isFocus = true;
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

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_desc() {
        return room_desc;
    }

    public void setRoom_desc(String room_desc) {
        this.room_desc = room_desc;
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

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public int getRoom_status() {
        return room_status;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
