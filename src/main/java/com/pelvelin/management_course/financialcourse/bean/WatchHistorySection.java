/*
 * Wraps watch-history data for a sectioned list, where each row is either a header with text or an
 * item that carries a UserHistoryBean. The two constructors choose the row kind. A divider flag
 * rides along on each row and starts false.
 */
package com.pelvelin.management_course.financialcourse.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class WatchHistorySection extends SectionEntity<UserHistoryBean> {
    /**
     * False until setNeedDivider(true) is called; the constructors never touch it.
     */
    private boolean isNeedDivider = false;

    public WatchHistorySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public WatchHistorySection(UserHistoryBean userHistoryBean) {
        super(userHistoryBean);
    }

    /**
     * Returns the text passed to the two-argument header constructor.
     */
    public String getHeaderText() {
        return header;
    }

    /**
     * Returns the record passed to the item constructor.
     */
    public UserHistoryBean getUserHistoryBean() {
        return t;
    }

    public boolean isNeedDivider() {
        return isNeedDivider;
    }

    public void setNeedDivider(boolean needDivider) {
        isNeedDivider = needDivider;
    }
}
