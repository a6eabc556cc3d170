/*
 * Short-video item that adds creation time, sequence number, duration text and the viewer's follow
 * and evaluation flags to the fields inherited from SearchBean; it holds data only.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * 短视频对象
 */
public class HomeVideoBean extends SearchBean {

    /**
     * Kept as a string; nothing in this class parses or validates it.
     */
    private String ctime;//创建时间
    /**
     * A plain int; nothing here enforces uniqueness or a range.
     */
    private int videoSeq;//视频序列号
    private String videoLength;//视频长度小时分秒
    private int isConcerned; //是否关注主播 1关注 0没有
    private int isEvaluated; //是否评价过 1评价 0没有

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getVideoSeq() {
        return videoSeq;
    }

    public void setVideoSeq(int videoSeq) {
        this.videoSeq = videoSeq;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public int getIsConcerned() {
        return isConcerned;
    }

    public void setIsConcerned(int isConcerned) {
        this.isConcerned = isConcerned;
    }

    public int getIsEvaluated() {
        return isEvaluated;
    }

    public void setIsEvaluated(int isEvaluated) {
        this.isEvaluated = isEvaluated;
    }
}
