/*
 * Groups the optional parts of one result: single author and video objects, lists of banners,
 * authors, videos and courses, three paged wrappers, and a list of video detail beans. Any part
 * that is absent stays null, and the plain getters return it as it is, so callers must null-check
 * what they read. The three page-list helpers behave differently. They unwrap PageData or
 * PageAuhtorData and return a new empty ArrayList when the wrapper or its list is missing.
 */
package com.pelvelin.management_course.financialcourse.bean;

import com.welvidor.framework.bean.BannerBean;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.db.entity.VideoDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ResultData {

    /**
     * author and showAuthorsInfo share the type AuthorBean but are separate fields with their own
     * accessors, so setting one leaves the other unchanged.
     */
    private AuthorBean author;
    private AuthorBean showAuthorsInfo;

    private List<BannerBean> showPromotionInfo;
    private List<AuthorBean> showHotAuthors;
    private List<VideoBean> topTeacherVideoList;
    private List<VideoBean> celebrityVideoList;
    private List<VideoBean> showHotVideos;
    private List<VideoBean> showNewVideos;
    private List<VideoBean> showCoursesInfo;
    private List<CourseBean> showAuthorsCourseInfo;
    private VideoBean video;
    /**
     * The three page fields are read through the page-list helpers below; of the three, only
     * showNewVideosPage also has a direct getter.
     */
    private PageData showNewVideosPage;//最新视频分页
    private PageData showHotVideosPage;//最热视频分页
    private PageAuhtorData showHotAuthorsPage;//名师分页

    /**
     * Because the field is named getMp4url, its accessors are getGetMp4url and setGetMp4url.
     */
    private List<VideoDetailBean> getMp4url;

    public List<AuthorBean> getShowHotAuthors() {
        return showHotAuthors;
    }

    public void setShowHotAuthors(List<AuthorBean> showHotAuthors) {
        this.showHotAuthors = showHotAuthors;
    }

    public List<BannerBean> getShowPromotionInfo() {
        return showPromotionInfo;
    }

    public void setShowPromotionInfo(List<BannerBean> showPromotionInfo) {
        this.showPromotionInfo = showPromotionInfo;
    }

    public List<VideoBean> getTopTeacherVideoList() {
        return topTeacherVideoList;
    }

    public void setTopTeacherVideoList(List<VideoBean> topTeacherVideoList) {
        this.topTeacherVideoList = topTeacherVideoList;
    }

    public List<VideoBean> getCelebrityVideoList() {
        return celebrityVideoList;
    }

    public void setCelebrityVideoList(List<VideoBean> celebrityVideoList) {
        this.celebrityVideoList = celebrityVideoList;
    }

    public List<VideoBean> getShowHotVideos() {
        return showHotVideos;
    }

    public void setShowHotVideos(List<VideoBean> showHotVideos) {
        this.showHotVideos = showHotVideos;
    }

    public List<VideoBean> getShowNewVideos() {
        return showNewVideos;
    }

    public void setShowNewVideos(List<VideoBean> showNewVideos) {
        this.showNewVideos = showNewVideos;
    }

    public List<VideoBean> getShowCoursesInfo() {
        return showCoursesInfo;
    }

    public void setShowCoursesInfo(List<VideoBean> showCoursesInfo) {
        this.showCoursesInfo = showCoursesInfo;
    }

    public AuthorBean getShowAuthorsInfo() {
        return showAuthorsInfo;
    }

    public void setShowAuthorsInfo(AuthorBean showAuthorsInfo) {
        this.showAuthorsInfo = showAuthorsInfo;
    }

    public List<CourseBean> getShowAuthorsCourseInfo() {
        return showAuthorsCourseInfo;
    }

    public void setShowAuthorsCourseInfo(List<CourseBean> showAuthorsCourseInfo) {
        this.showAuthorsCourseInfo = showAuthorsCourseInfo;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public PageData getShowNewVideosPage() {
        return showNewVideosPage;
    }

    public void setShowNewVideosPage(PageData showNewVideosPage) {
        this.showNewVideosPage = showNewVideosPage;
    }

    public void setShowHotVideosPage(PageData showHotVideosPage) {
        this.showHotVideosPage = showHotVideosPage;
    }

    public void setShowHotAuthorsPage(PageAuhtorData showHotAuthorsPage) {
        this.showHotAuthorsPage = showHotAuthorsPage;
    }

    /**
     * 获取最新视频分页列表，无数据时返回空列表
     */
    public List<VideoBean> getNewVideosPageList(){
        // A missing page and a page whose list is null are both treated as empty. For example, a
        // null showNewVideosPage gives a new empty ArrayList, so callers can iterate without a
        // null check. Each such call returns a separate list, so adding to it never writes back
        // into this object.
        if (showNewVideosPage == null || showNewVideosPage.getList() == null)
            return new ArrayList<>();
        return showNewVideosPage.getList();
    }

    /**
     * 获取热门视频分页列表，无数据时返回空列表
     */
    public List<VideoBean> getHotVideosPageList(){
        // Applies the same rule to showHotVideosPage, which has only a setter, so this method is
        // the only way to read it.
        if (showHotVideosPage == null || showHotVideosPage.getList() == null)
            return new ArrayList<>();
        return showHotVideosPage.getList();
    }

    /**
     * 获取名师分页列表，无数据时返回空列表
     */
    public List<AuthorBean> getHotAuthorsPageList(){
        // Applies the same null handling to showHotAuthorsPage, whose getList returns AuthorBean
        // items; with no page set, the result is an empty ArrayList of authors.
        if (showHotAuthorsPage == null || showHotAuthorsPage.getList() == null)
            return new ArrayList<>();
        return showHotAuthorsPage.getList();
    }

    public List<VideoDetailBean> getGetMp4url() {
        return getMp4url;
    }

    public void setGetMp4url(List<VideoDetailBean> getMp4url) {
        this.getMp4url = getMp4url;
    }


}
