/*
 * Flat row of a mixed search reply that carries teacher, video and live-room fields side by side.
 * content_type tells callers which kind the row is, and fields not sent for that kind keep their
 * defaults of 0 or null. The nested SearchActBeanParent wraps the reply's contents array, so the
 * whole response binds in one step.
 */
package com.pelvelin.management_course.financialcourse.bean;

import java.util.List;

/**
 * Mixed search result row.
 */
public class SearchActBean {
    private int content_type; // 0 讲师、1/3 视频、2 直播间
    private long author_id;
    private long user_id;
    private long video_id;
    private long course_id;
    /**
     * room_id is an int, while the other ids in this row are long.
     */
    private int room_id;
    private String author_name;
    private String job_title;
    private String introduction;
    private String avatar_path;
    private String cover_path;
    private String video_name;
    /**
     * Kept as text, so no duration arithmetic happens here.
     */
    private String video_length;
    /**
     * Numeric rather than text, unlike video_length, so callers format it; it stays 0 when never
     * set.
     */
    private long create_time;
    private String room_name;
    private String room_pic_url;
    private int room_status; // 1 直播中

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(long author_id) {
        this.author_id = author_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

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

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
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

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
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

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_pic_url() {
        return room_pic_url;
    }

    public void setRoom_pic_url(String room_pic_url) {
        this.room_pic_url = room_pic_url;
    }

    /**
     * Returns the raw int, and callers compare it with 1 themselves; unlike LiveRoomDetailBean,
     * this class has no boolean helper.
     */
    public int getRoom_status() {
        return room_status;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }

    /**
     * Static, so it can be created without an outer SearchActBean instance, which lets a parser
     * build it directly.
     */
    public static class SearchActBeanParent {
        private List<SearchActBean> contents;

        /**
         * Stays null, not an empty list, if setContents is never called.
         */
        public List<SearchActBean> getContents() {
            return contents;
        }

        public void setContents(List<SearchActBean> contents) {
            this.contents = contents;
        }
    }
}
