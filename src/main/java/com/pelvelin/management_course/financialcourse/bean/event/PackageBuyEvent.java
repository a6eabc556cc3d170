package com.pelvelin.management_course.financialcourse.bean.event;

import com.welvidor.framework.db.entity.VideoBean;

/**
 * A package was bought; data is null when no video was involved.
 */
public class PackageBuyEvent {
    private VideoBean data;
    private int level;
    private String name;

    public PackageBuyEvent(VideoBean data, int level, String name) {
        this.data = data;
        this.level = level;
        this.name = name;
    }

    public VideoBean getData() {
        return data;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
