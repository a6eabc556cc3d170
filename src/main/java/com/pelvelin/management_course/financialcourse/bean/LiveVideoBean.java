/*
 * Data holder for one recorded live session: room id and text, a file id, the author's name and
 * avatar path, and a creation time string, each with a getter and setter.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Live replay video (camelCase JSON).
 */
public class LiveVideoBean {
    /**
     * roomId is an int while fileId is a long, so the two ids cannot be swapped without a cast.
     */
    private int roomId;
    private long fileId;
    private String roomName;
    private String roomDesc;
    private String authorName;
    private String avatarPath;
    /**
     * ctime is text, so any ordering or formatting by time is left to callers.
     */
    private String ctime;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
