/*
 * Wraps a CourseBean as a level-0 expandable row whose children are Level1Item rows; the adapter
 * tells row kinds apart by getItemType, which returns 30 here and 31 in Level1Item.
 */
package com.pelvelin.management_course.financialcourse.bean.entity;

import com.pelvelin.management_course.financialcourse.bean.CourseBean;
import com.welvidor.framework.view.recycleview.adapter.AbstractExpandableItem;
import com.welvidor.framework.view.recycleview.adapter.MultiItemEntity;

/**
 * 父布局
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {

    public CourseBean data;

    /**
     * Starts at 0 and the constructor leaves it alone, so callers assign it after building the
     * row.
     */
    public long course_price = 0;

    public Level0Item(CourseBean item) {
        data = item;
    }

    @Override
    public int getItemType() {
        return 30;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
