/*
 * Wraps one LiveVideoBean as a row for a multi-type list adapter. getItemType returns the type
 * field, which selects the row kind among the three constants. A row defaults to NORMAL with a
 * spanSize of 1. The boolean flags hold per-row display choices set by whoever builds the list;
 * this class only stores and returns them.
 */
package com.pelvelin.management_course.financialcourse.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LiveVideoShowBean implements MultiItemEntity{

    /**
     * The type codes 0, 1 and 2 must stay distinct, because the adapter tells row kinds apart by
     * this int alone.
     */
    public static final  int  INCLUE_MONTH_HEADER = 0;
    public static final  int  UNINCLUE_MONTH_HEADER = 1;
    public static final  int  NORMAL = 2;

    private LiveVideoBean content;
    /**
     * Defaults to NORMAL, so getItemType reports a row built without setType as the plain kind.
     */
    private int type = NORMAL;
    private int spanSize = 1;
    private int dateType;

    private boolean showLookMore;//是否显示查看更多
    private boolean notShow;//不显示直播内容
    private boolean disLookMore;
    private boolean isStartExpand;//展开部分是否展示开头
    private boolean isEndExpand;

    @Override
    public int getItemType() {
        return type;
    }

    public LiveVideoBean getContent() {
        return content;
    }

    public void setContent(LiveVideoBean content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public boolean isShowLookMore() {
        return showLookMore;
    }

    public void setShowLookMore(boolean showLookMore) {
        this.showLookMore = showLookMore;
    }

    public boolean isNotShow() {
        return notShow;
    }

    public void setNotShow(boolean notShow) {
        this.notShow = notShow;
    }

    public boolean isDisLookMore() {
        return disLookMore;
    }

    public void setDisLookMore(boolean disLookMore) {
        this.disLookMore = disLookMore;
    }

    public boolean isStartExpand() {
        return isStartExpand;
    }

    public void setStartExpand(boolean startExpand) {
        isStartExpand = startExpand;
    }

    public boolean isEndExpand() {
        return isEndExpand;
    }

    public void setEndExpand(boolean endExpand) {
        isEndExpand = endExpand;
    }
}
