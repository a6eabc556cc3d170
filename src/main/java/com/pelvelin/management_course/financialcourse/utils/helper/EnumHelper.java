/*
 * Holds two enums of fixed constants. ClickType gives each tracked button an id string, a display
 * label and a description of when the click fires. ActivityEvent gives each page an id, a label
 * and a route path. Both enums expose setters, and ActivityEvent.addUrlParams rewrites its own
 * url. Enum constants are single shared instances, so any such change is seen by every caller for
 * the rest of the process.
 */
package com.pelvelin.management_course.financialcourse.utils.helper;

/**
 * 模块按钮
 */
public class EnumHelper {


    /**
     * Each constant's first argument repeats its own constant name, so getId() returns the same
     * text as name() unless setId has replaced it.
     */
    public enum ClickType {
        //login
        loginBtn("loginBtn", "登录", "登录成功触发"),
        registerBtn("registerBtn", "注册", "注册成功触发"),
        assessmentBtn("assessmentBtn", "入门评测", "提交入门评测成功触发"),
        //search
        shareBtn("shareBtn", "分享", "点击分享触发"),
        searchBtn("searchBtn", "登录", "点击搜索触发"),
        feedbackBtn("feedbackBtn", "反馈", "反馈成功触发"),

        //index
        topRecommendBtn("topRecommendBtn", "Top推荐", "点击TOP推荐下的链接触发"),
        hotRankBtn("hotRankBtn", "Top推荐", "点击TOP推荐下的链接触发"),
        newCourseBtn("newCourseBtn", "最新课程", "点击最新课程下的链接触发"),
        wyczBtn("wyczBtn", "我要充值", "点击我要充值触发"),
        submitPayBtn("submitPayBtn", "立即充值", "点击立即充值触发"),
        paySucBtn("paySucBtn", "充值成功", "充值成功触发"),
        focusPictureBtn("focusPictureBtn", "焦点图", "点击焦点图触发"),
        teacherRemitBtn("teacherRemitBtn", "名师汇模块", "点击名师汇模块下的链接触发"),
        topCourseBtn("topCourseBtn", "top好课", "点击top好课下的链接触发"),

        // live
        rewardBtn("rewardBtn", "直播间打赏", "打赏成功触发"),
        rewardGiftBtn("rewardGiftBtn", "直播间礼物", "打赏礼物成功触发"),
        interactBtn("interactBtn", "互动发送文字表情", "发送互动内容成功触发一次"),
        quizBtn("quizBtn", "1VS1提问", "1VS1提问发送内容成功触发一次"),
        buyCourseInfoBtn("buyCourseInfoBtn", "购买点播课堂", "购买课堂成功触发"),
        //User Center
        scBtn("scBtn", "我的收藏", "点击我的收藏触发"),
        gzBtn("gzBtn", "我的关注", "点击我的关注触发"),
        bfBtn("bfBtn", "播放记录", "点击播放记录触发"),
        zdBtn("zdBtn", "我的账单", "点击我的账单触发");

        private String id;
        private String name;

        private String remark;

        ClickType(String id, String name, String remark) {
            this.id = id;
            this.name = name;
            this.remark = remark;
        }

        public String getId() {
            return id;
        }

        /**
         * The setter writes into the shared enum constant rather than a copy, so the new id
         * replaces the old one for every holder of this constant.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


    }
    /**
     * 页面事件
     */
    public enum ActivityEvent {
        /**
         * The third argument is the route path. Entries ending in a query key such as "room_Id="
         * expect addUrlParams to append a value before the url is used.
         */
        Index("indexPage", "首页页面", " "),
        Live("livePage","直播间页面","/toMainLive"),
        LiveRoom("liveRoomPage","直播房间页面","/toLiveRoom?room_Id="),
        Demand("demandPage","点播页面","/toMingshi"),
        CourseInfo("courseInfoPage","点播视频页面","/toCourseInfo?videoId="),
        CourseMall("courseMallPage","淘号课页面","/toCourseMall"),
        CourseMallInfo("courseMallInfoPage","淘号课视频页面","/toCourseMallInfo?package_id="),
        News("newsPage","TOP资讯页面","/toNews"),
        NewsInfo("newsInfoPage","资讯信息页面","/toNewsinfo?news_id="),
        Wycz("wyczPage","淘号课视频页面","/toUsercenter#wycz"),
        UserCenter("userCenterPage","个人中心页面","/toUsercenter");
        private String id;
        private String name;

        private String url;

        ActivityEvent(String id, String name, String url) {
            this.id = id;
            this.name = name;
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Appends an id to the route. If the url contains "d=", everything from the first "d=" on
         * is dropped and "d=" is added back, so an earlier value is replaced:
         * "/toLiveRoom?room_Id=" with 42 gives "/toLiveRoom?room_Id=42", and a later call with 7
         * gives "/toLiveRoom?room_Id=7". A url without "d=", such as "/toMainLive", just gets the
         * digits added: "/toMainLive7".
         */
        public void addUrlParams(long ids) {
            if(url.contains("d="))
        {
            url = url.split("d=",-1)[0];
            url=url+"d=";
        }
            url = url + ids;
        }
    }
}
