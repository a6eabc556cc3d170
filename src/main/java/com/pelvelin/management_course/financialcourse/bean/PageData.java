/*
 * Pairs the inherited hasNextPage flag with one page of VideoBean entities from the framework's
 * database package.
 */
package com.pelvelin.management_course.financialcourse.bean;

import com.welvidor.framework.db.entity.VideoBean;

import java.util.List;

/**
 * One page of videos.
 */
public class PageData extends ParentPageBean {
    private List<VideoBean> list;

    public List<VideoBean> getList() {
        return list;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
    }
}
