/*
 * Holds the base addresses, page URLs, preference keys and feature flags for the app. The API and
 * page bases are chosen once, when the class is initialised: a non-null course.api.base system
 * property wins, and otherwise IS_DEBUG picks the demo or the real constants. All page URLs except
 * TOP_24_HOURS are built by appending a path to USE_BASE_URL, and the four service URLs copy
 * USE_BASE_API. These derived fields are plain statics computed once, so changing IS_DEBUG later
 * changes nothing until refreshBaseUrl recomputes them. Nested classes group keys and switches by
 * feature.
 */
package com.pelvelin.management_course.financialcourse.utils;

import com.tencent.qcloud.suixinbo.presenters.LiveHelper;

/**
 * @describe: 一些常量的封装
 */

public class MTConst {

    // !!!重要：：：更改此处全局环境
    public static boolean IS_DEBUG = false;

    /**
     * The DEMO_ and REAL_ base constants are declared further down. This forward reference still
     * works only because they are compile-time String constants, which get inlined, so keep them
     * final and initialised with literals.
     */
    // 设置 course.api.base（如本机的后端替身）时，接口与网页都指向它
    public static final String BASE_SETTING = System.getProperty("course.api.base");

    /**
     * Order matters: this reads IS_DEBUG and BASE_SETTING, which are initialised above it. When
     * the property is set, the API base and the page base become the same string.
     */
    public static String USE_BASE_API = BASE_SETTING != null ? BASE_SETTING : IS_DEBUG ? MTConst.DEMO_BASE_API : MTConst.REAL_BASE_API;

    public static String USE_BASE_URL = BASE_SETTING != null ? BASE_SETTING : IS_DEBUG ? MTConst.DEMO_BASE_URL : MTConst.REAL_BASE_URL;

    /**
     * These four are copies taken at initialisation, and reassigning USE_BASE_API later does not
     * update them. That is why refreshBaseUrl reassigns each one.
     */
    public static String LVCS_URL = MTConst.USE_BASE_API;
    public static String UCS_URL = MTConst.USE_BASE_API;
    public static String UDS_URL = MTConst.USE_BASE_API;
    public static String LVD_URL = MTConst.USE_BASE_API;

    public static String ALIPAY_URL = MTConst.USE_BASE_URL + "toMobilepay";
    public static String PAY_WEB_URL = MTConst.USE_BASE_URL + "toH5pay";
    public static String STORE_WEB_URL = MTConst.USE_BASE_URL + "h/toCourseMall";
    public static String DECISION_WEB_URL = MTConst.USE_BASE_URL + "h/toMoneytree";
    /**
     * Ends with authorId= so that callers can append the author id directly.
     */
    public static String TEACHER_QUESTION_WEB_URL = MTConst.USE_BASE_URL + "h/toQuestion?authorId=";
    /**
     * Unlike its neighbours, this address does not depend on the base and stays the same in every
     * environment.
     */
    public static String TOP_24_HOURS = "http://wx.partner-service.example/weixin/mvc/locationWelcome.action?app=moneytree";
    public static String MEASUREMENT_OF_STOCK = MTConst.USE_BASE_URL + "protocol/riskEvaluation.html";
    public static String DIAGNOSIS_MY = MTConst.USE_BASE_URL + "h/toVipqaIndex";
    public static String APPEAL_MY = MTConst.USE_BASE_URL + "h/cs";
    public static String VIDEO_SERVICE_CLAUS = MTConst.USE_BASE_URL + "toTerm";
    public static String TO_HELP_CENTER = MTConst.USE_BASE_URL + "toHelpCenter";
    public static String TOP_ZIXUN = MTConst.USE_BASE_URL + "h/toNews";
    public static String TAO_HAO_KE = MTConst.USE_BASE_URL + "h/toCourseMall";
    public static String TAO_HAO_KE_INFO = MTConst.USE_BASE_URL + "h/toCourseMallInfo";
    public static String INVOICE_TICKET = MTConst.USE_BASE_URL + "h/toUsercentervat";
    public static String RISK_ASSESSMENT = MTConst.USE_BASE_URL + "toRiskEvaluation";
    public static String LIVE_VIDEO = MTConst.USE_BASE_URL + "/h/toLiveVideo";
    public static String HAND_DRAW = MTConst.USE_BASE_URL + "/h/toHandDraw";


    // 基础地址
    public static final String DEMO_BASE_API = "https://demo-api.course-app.example/";
    public static final String DEMO_BASE_URL = "https://demo-page.course-app.example/";

    public static final String REAL_BASE_API = "https://api.course-app.example/";
    public static final String REAL_BASE_URL = "https://www.course-app.example/";

    /**
     * Call this after changing IS_DEBUG to rebuild every derived address; BASE_SETTING is final,
     * so only IS_DEBUG can change the outcome. It repeats the initialisers one for one, so a new
     * URL field must be added both above and here, or it keeps its value from class
     * initialisation.
     */
    public static void refreshBaseUrl() {
        // The two bases are assigned first because every assignment below reads USE_BASE_API or
        // USE_BASE_URL.
        USE_BASE_API = BASE_SETTING != null ? BASE_SETTING : IS_DEBUG ? MTConst.DEMO_BASE_API : MTConst.REAL_BASE_API;
        USE_BASE_URL = BASE_SETTING != null ? BASE_SETTING : IS_DEBUG ? MTConst.DEMO_BASE_URL : MTConst.REAL_BASE_URL;
        LVCS_URL = MTConst.USE_BASE_API;
        UCS_URL = MTConst.USE_BASE_API;
        UDS_URL = MTConst.USE_BASE_API;
        LVD_URL = MTConst.USE_BASE_API;
        ALIPAY_URL = MTConst.USE_BASE_URL + "toMobilepay";
        PAY_WEB_URL = MTConst.USE_BASE_URL + "toH5pay";
        STORE_WEB_URL = MTConst.USE_BASE_URL + "h/toCourseMall";
        DECISION_WEB_URL = MTConst.USE_BASE_URL + "h/toMoneytree";
        TEACHER_QUESTION_WEB_URL = MTConst.USE_BASE_URL + "h/toQuestion?authorId=";
        TOP_24_HOURS = "http://wx.partner-service.example/weixin/mvc/locationWelcome.action?app=moneytree";
        MEASUREMENT_OF_STOCK = MTConst.USE_BASE_URL + "protocol/riskEvaluation.html";
        DIAGNOSIS_MY = MTConst.USE_BASE_URL + "h/toVipqaIndex";
        APPEAL_MY = MTConst.USE_BASE_URL + "h/cs";
        VIDEO_SERVICE_CLAUS = MTConst.USE_BASE_URL + "toTerm";
        TO_HELP_CENTER = MTConst.USE_BASE_URL + "toHelpCenter";
        TOP_ZIXUN = MTConst.USE_BASE_URL + "h/toNews";
        TAO_HAO_KE = MTConst.USE_BASE_URL + "h/toCourseMall";
        TAO_HAO_KE_INFO = MTConst.USE_BASE_URL + "h/toCourseMallInfo";
        INVOICE_TICKET =MTConst.USE_BASE_URL + "h/toUsercentervat";
        RISK_ASSESSMENT = MTConst.USE_BASE_URL + "toRiskEvaluation";
        LIVE_VIDEO = MTConst.USE_BASE_URL + "/h/toLiveVideo";
        HAND_DRAW = MTConst.USE_BASE_URL + "/h/toHandDraw";
    }

    //--------------------------------------------------------------------------
    public static final String KEY_USER_TOKEN = "key_user_token";
    /**
     * MTUserInfoManager stores the login token under KEY_USER_TOKEN and the union id under
     * KEY_USER_UNION_ID.
     */
    public static final String KEY_USER_UNION_ID = "KEY_USER_UNION_ID";

    /**
     * Bounds as declared: a username of at most 11 characters and a password of 6 to 20
     * characters. Nothing in this class enforces them.
     */
    public static final int USERNAME_LENGTH_MAX = 11;
    public static final int PASSWORD_LENGTH_MIN = 6;
    public static final int PASSWORD_LENGTH_MAX = 20;

    public static class GiftChatInfo {
        /**
         * Copied from LiveHelper.ROOM_ID when GiftChatInfo is first initialised, so later changes
         * to that field are not seen here.
         */
        public static String ROOM_ID = LiveHelper.ROOM_ID;
    }

    //--------------------- 登陆授权 参数 ---------------------------
    public static class LoginParams {
        public static final String WX_APP_ID = "YOUR_WX_APP_ID";
        public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    }

    //--------------------- 用户本地存储参数 ---------------------------
    public static class SaveUserInfo {
        /**
         * Preference key names. MTUserInfoManager reads the encrypted phone number under PHONE_NUM
         * and decrypts it before use.
         */
        public static final String IS_NEW_USER = "is_new_user";//是否是新用户
        public static final String PHONE_NUM = "phoneNum";//手机号
        public static final String PHONE_PSD = "phonePsd";//手机登录密码
        public static final String UNION_ID = "union_id";//微信unionid
        /**
         * A mutable runtime flag, not a key, unlike the strings around it.
         */
        public static boolean isWxLogin = false;
        public static String WX_NICK_NAME = "WxNickName";//微信昵称
    }

    //--------------------- 商店首页 相关地址信息 ---------------------------
    public static class Shop {
        //---H5相关
        public static String TOP_XLC = ";topxlc";//榜单首页
        /**
         * These are bare path fragments with no base, so callers must join them to an address
         * before use.
         */
        public static String toMingsxq = "toMingsxq";//名师详情
        public static String toCourseInfo = "toCourseInfo";//诊股(课程)详情
        public static String toUsercenter = "toUsercenter";//用户中心
        public static String toUsercenterrj = "toUsercenterrj";
        public static String toLogin = "toLogin";
        public static String toWeChat = "weixin";
    }

    // 隐藏直播功能
    public static class HideClass {
        /**
         * A mutable switch, true by default.
         */
        public static boolean IS_HIDE_LIVE = true;
    }

    //是否隐藏微信支付
    public static boolean isHiddenWxPay = false;

    //-------------------------搜索页面 历史搜索关键词存储---------------------
    public static String SEARCH_HISTORY_KEYWORD = "SEARCH_HISTORY_KEYWORD";

}
