/*
 * Feedback chip whose content and spanSize are fixed by the constructor; only checkType can change
 * afterwards.
 */
package com.pelvelin.management_course.financialcourse.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Feedback option chip; spanSize is its width in grid spans.
 */
public class SuggestionBean implements MultiItemEntity {
    private String content;
    private int spanSize;
    private boolean checkType;

    public SuggestionBean(String content, int spanSize, boolean checkType) {
        this.content = content;
        this.spanSize = spanSize;
        this.checkType = checkType;
    }

    public String getContent() {
        return content;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public boolean isCheckType() {
        return checkType;
    }

    public void setCheckType(boolean checkType) {
        this.checkType = checkType;
    }

    @Override
    public int getItemType() {
        // Every chip reports item type 0, so a multi-type adapter uses one layout for all of them.
        return 0;
    }
}
