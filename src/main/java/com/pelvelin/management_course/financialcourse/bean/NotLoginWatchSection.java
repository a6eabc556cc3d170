/*
 * Adapts VideoBean items for a sectioned list. The two-argument constructor builds a header row
 * holding text, and the VideoBean constructor builds a content row. getHeaderText and getVideoBean
 * expose the inherited header and t fields, and a per-row divider flag defaults to false.
 */
package com.pelvelin.management_course.financialcourse.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.welvidor.framework.db.entity.VideoBean;

public class NotLoginWatchSection extends SectionEntity<VideoBean>{

    private boolean isNeedDivider = false;

    public NotLoginWatchSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public NotLoginWatchSection(VideoBean videoBean) {
        super(videoBean);
    }

    public String getHeaderText(){
       return header;
    }

    public VideoBean getVideoBean(){
        return t;
    }

    public boolean isNeedDivider() {
        return isNeedDivider;
    }

    public void setNeedDivider(boolean needDivider) {
        isNeedDivider = needDivider;
    }
}
