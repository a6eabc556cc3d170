/*
 * Wraps a VideoBean as a level-1 row under a Level0Item with String children; type 31 and level 1
 * must stay distinct from Level0Item's 30 and 0.
 */
package com.pelvelin.management_course.financialcourse.bean.entity;

import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.view.recycleview.adapter.AbstractExpandableItem;
import com.welvidor.framework.view.recycleview.adapter.MultiItemEntity;

public class Level1Item extends AbstractExpandableItem<String> implements MultiItemEntity {

    public VideoBean data;

    /**
     * The constructor never sets this, so it stays false unless the list builder marks the last
     * row.
     */
    public boolean isBottom=false;//视频列表item是否处于页面最后一项的标记

    public Level1Item(VideoBean data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return 31;
    }

    @Override
    public int getLevel() {
        return 1;
    }

}
