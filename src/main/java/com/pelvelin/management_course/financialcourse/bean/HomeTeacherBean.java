/*
 * Plain data holder for a teacher shown on the home screen, together with that teacher's answer
 * videos. It has no logic beyond getters and setters. Unlike AuthorBean it implements neither
 * Parcelable nor Serializable, so it cannot go into an Intent or Bundle as it stands.
 */
package com.pelvelin.management_course.financialcourse.bean;

import java.util.List;

/**
 * 老师对象
 */
public class HomeTeacherBean {

    /**
     * Nothing overrides equals or hashCode, so two instances are equal only when they are the same
     * object.
     */
    private int managerId;
    private String jobTitle;//	职位
    private String anchorType;//	老师类型
    private String introduction;//	老师简介
    private String certificateNo;//	资格证书
    private String coverPath;//	老师封面照片url
    private String avatarPath;//	头像路径
    /**
     * userid is an int here, while AuthorBean keeps user_id as a long. Moving a value from there
     * to here needs a cast, and ids outside the int range cannot be held.
     */
    private int userid;// user_id
    private int fansCount;//  fansCount,粉丝数
    private String anchorName;//老师名称
    private int isConcerned;//是否被关注
    private String personSign;//老师签名
    private int qaticketNum;//老师今日剩余问答券数量
    private int videoCount;//老师视频总数
    /**
     * Stays null until set, because no default list is created.
     */
    private List<HomeVideoBean> videoList;//老师答疑视频列表


    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public int getIsConcerned() {
        return isConcerned;
    }

    public void setIsConcerned(int isConcerned) {
        this.isConcerned = isConcerned;
    }

    public String getPersonSign() {
        return personSign;
    }

    public void setPersonSign(String personSign) {
        this.personSign = personSign;
    }

    public int getQaticketNum() {
        return qaticketNum;
    }

    public void setQaticketNum(int qaticketNum) {
        this.qaticketNum = qaticketNum;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public List<HomeVideoBean> getVideoList() {
        return videoList;
    }

    /**
     * Stores the caller's list reference directly. Later changes to that list show through
     * getVideoList, and getVideoList hands out the same list for callers to modify.
     */
    public void setVideoList(List<HomeVideoBean> videoList) {
        this.videoList = videoList;
    }
}
