package com.pelvelin.management_course.financialcourse.bean.event;

/**
 * Profile data updated: type 1 new avatar (path), type 2 profile saved.
 */
public class UpdateDataEvent {
    private int type;
    private String path;

    public UpdateDataEvent(int type) {
        this.type = type;
    }

    public UpdateDataEvent(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
