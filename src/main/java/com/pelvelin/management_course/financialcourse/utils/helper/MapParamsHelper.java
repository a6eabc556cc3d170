/*
 * Builds the request bodies the app posts to its server, each as a nested map of String keys to
 * values. Most builders call getParamsMap for a fresh outer map holding action, version 1.0 and an
 * empty inner map under "params". They then take that same inner map through getParamChildMap and
 * put the request's fields into it, so every put lands in the returned map. Where a token is
 * needed it is read from the MTUserInfoManager singleton at call time and placed in either the
 * outer or the inner map, depending on the builder; getUrlWithToken instead appends it to a url. A
 * few builders start from getBaseMap or the bare empty map and have no params child at all. The
 * class keeps no fields, and its one write to outside state is the login flag that getLoginWx
 * sets.
 */
package com.pelvelin.management_course.financialcourse.utils.helper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvelin.management_course.financialcourse.bean.AuthorBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.bean.MySoftwareBuyBean;
import com.pelvelin.management_course.financialcourse.bean.SuggestionSendBean;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.db.entity.VideoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every method is static and returns newly built maps, so a caller may add keys to one result
 * without affecting any later request.
 */
public class MapParamsHelper {

    /**
     * Returns a new, empty HashMap on each call. getParamsMap uses it as the inner "params" map,
     * while getCheckTokenMap and getUserInfos use it as a top-level map with no inner one.
     */
    public static Map<String, Object> getBaseParamsMap() {
        Map<String, Object> params = new HashMap();
        return params;
    }

    /**
     * 适用于任何情况, url 添加 token 的 get 方式拼接操作
     */
    public static String getUrlWithToken(String url) {
        // The token is read from the user manager singleton at call time. TextUtils.isEmpty treats
        // null and "" alike, so without a token the url comes back unchanged. Otherwise "?token="
        // plus the token is appended, which forms a proper query only when url has none yet; for
        // example "a/b" becomes "a/b?token=T".
        String token = MTUserInfoManager.getInstance().getAuthToken();
        if (!TextUtils.isEmpty(token)) {
            url = url  + "?token=" + token;
        }
        return url;
    }

    /**
     * A top-level template holding only version, stored as the Double 1.0. Unlike getParamsMap it
     * has no "params" child, so getParamChildMap on its result returns null; getIMLoginInfo,
     * getGuestIMLoginInfo and getGiftList build on it and add action themselves.
     */
    private static Map<String, Object> getBaseMap() {
        Map<String, Object> params = new HashMap();
        params.put("version", 1.0);
        return params;
    }

    /**
     * 通用基础参数
     *
     * @param actions
     * @return
     */
    public static Map<String, Object> getParamsMap(String actions) {
        // The resulting shape is {action, version: 1.0 as a Double, params: {}}. Nearly every
        // builder below starts here and then fills the empty inner map through getParamChildMap.
        Map<String, Object> params = new HashMap();
        params.put("action", actions);
        params.put("version", 1.0);
        Map<String, Object> innerParams = getBaseParamsMap();
        params.put("params", innerParams);
        return params;
    }

    /**
     * Returns the very map stored under "params", not a copy, so puts on the result change the
     * request held by map. Because of the raw cast, a map without that key yields null, and a
     * non-Map value under it fails with ClassCastException.
     */
    public static Map<String, Object> getParamChildMap(Map<String, Object> map) {
        return (Map) map.get("params");
    }

    /**
     * 获取默认的鉴权模版
     *
     * @return
     */
    public static Map<String, Object> getBaseTokenMap() {
        // Unlike getParamsMap, this map has no action and no params child; the token sits at the
        // top level beside version.
        Map<String, Object> params = new HashMap();
        params.put("version", 1.0);
        params.put("token", MTUserInfoManager.getInstance().getAuthToken());
        return params;
    }

    /**
     * 引流部分接口
     *
     * @return 大V  hot
     */
    public static Map<String, Object> getShowHotAuthorsMap(String actions, int author_type, int video_hits_total) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // size is fixed at 8. video_hits_total is sent only when it is nonzero, so passing 0
        // leaves the key out of the request entirely.
        innerParams.put("author_type", author_type);
        innerParams.put("size", 8);
        if (video_hits_total != 0) {
            innerParams.put("video_hits_total", video_hits_total);
        }
        return params;
    }

    /**
     * 首页老师获取
     *
     * @param actions
     * @param orderBy
     * @return
     */
    public static Map<String, Object> getHomeTeacherMap(String actions, String orderBy, int counts, int pageNum) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("orderBy", orderBy);
        innerParams.put("orderType", "desc");
        // Here the token goes inside the inner params map, whereas buyGift, buyTaocan and several
        // others put it in the outer map. Keep each request's placement as it is.
        innerParams.put("token", MTUserInfoManager.getInstance().getAuthToken());
        innerParams.put("pageSize", counts);
        innerParams.put("pageNum", pageNum);
        return params;
    }

    /**
     * 证高
     *
     * @param actions
     * @return
     */
    public static Map<String, Object> getHomeZgMap(String actions, int index) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // The caller's index goes out as from, and size is always 6.
        innerParams.put("from", index);
        innerParams.put("size", 6);
        return params;
    }

    /**
     * 引流部分接口
     *
     * @return 大V  New
     */
    public static Map<String, Object> getShowNewsAuthorsMap(String actions, int author_type, int size) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // Unlike getShowHotAuthorsMap, size comes from the caller, and new_course is always sent
        // as 1.
        innerParams.put("author_type", author_type);
        innerParams.put("size", size);
        innerParams.put("new_course", 1);
        return params;
    }

    /**
     * 获取课程hot
     *
     * @param actions
     * @return
     */
    public static Map<String, Object> getCourseHotsMap(String actions) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // is_free 0 and size 8 form the base that getCourseHotsCategoryMap and
        // getCourseHotsCategoryMoreMap inherit; the latter replaces size with its own argument.
        innerParams.put("is_free", 0);
        innerParams.put("size", 8);
        return params;
    }

    /**
     * 获取大咖汇 爆款精品  最热 逻辑分支
     *
     * @param actions
     * @param createTime
     * @param types
     * @return
     */
    public static Map<String, Object> getCategoryCourseMaps(String actions, long createTime, String types) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // category_1 is always the literal "名师汇". category_2 is added only for a non-empty types
        // string, so either null or "" leaves it out.
        innerParams.put("size", 8);
        innerParams.put("category_1", "名师汇");
        if (!TextUtils.isEmpty(types)) {
            innerParams.put("category_2", types);
        }
        innerParams.put("is_free", 0);
        // Only positive createTime values are sent, so 0 and negative values both omit
        // create_time. getCourseNewsMap differs: it omits the key only for exactly 0.
        if (createTime > 0) {
            innerParams.put("create_time", createTime);
        }
        return params;
    }

    /**
     * 名师汇  最热 逻辑分支
     *
     * @param actions
     * @param pageNum
     * @param category
     * @param types
     * @return
     */
    public static Map<String, Object> getCourseRankMaps(String actions,
                                                        int pageNum, String category, String types) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("pageSize", 8);
        innerParams.put("pageNum", pageNum);
        innerParams.put("category_1", "名师汇");
        // Only the literal "全部视频" leaves category_2 out. Any other value is stored as category_2,
        // null included; a null category becomes a null value, since HashMap accepts null values.
        if (!"全部视频".equals(category)) {
            innerParams.put("category_2", category);
        }

        // sort_by takes types as given. not_draw is the String "1" rather than an Integer, and
        // sort_type is always desc.
        innerParams.put("sort_by", types);
        innerParams.put("not_draw", "1");
        innerParams.put("sort_type", "desc");
        return params;
    }

    /**
     * 获取课程的final new
     *
     * @param actions
     * @param createTime
     * @return
     */
    public static Map<String, Object> getCourseNewsMap(String actions, long createTime) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("size", 8);
        innerParams.put("is_free", 0);
        // Only exactly 0 omits create_time, so a negative createTime is still sent.
        // getCategoryCourseMaps, by contrast, requires a positive value.
        if (createTime != 0)
            innerParams.put("create_time", createTime);
        return params;
    }

    /**
     * 获取分类的最热课程
     *
     * @return
     */
    public static Map<String, Object> getCourseHotsCategoryMap(String actions, String category_1) {
        // Builds on getCourseHotsMap, so the request keeps is_free 0 and size 8 and only adds
        // category_1 to the same inner map.
        Map<String, Object> params = getCourseHotsMap(actions);
        ((Map) params.get("params")).put("category_1", category_1);
        return params;
    }

    /**
     * 获取分类的最热课程 更多
     *
     * @param actions
     * @param category_1
     * @param size
     * @return
     */
    public static Map<String, Object> getCourseHotsCategoryMoreMap(String actions, String category_1, int size) {
        // Starts from getCourseHotsMap, then the put of size replaces the fixed 8. For example,
        // size 20 sends size 20 while is_free stays 0.
        Map<String, Object> params = getCourseHotsMap(actions);
        Map<String, Object> items = getParamChildMap(params);
        items.put("category_1", category_1);
        items.put("size", size);
        return params;
    }

    /**
     * 获取课程的final new
     *
     * @return
     */
    public static Map<String, Object> getCourseNewsCategoryMap(String actions, long createTime, String category_1) {
        // Inherits size 8, is_free 0 and the create_time rule (sent unless createTime is 0) from
        // getCourseNewsMap, then adds category_1.
        Map<String, Object> params = getCourseNewsMap(actions, createTime);
        getParamChildMap(params).put("category_1", category_1);
        return params;
    }

    /**
     * 获取视频详情 直播、视频相关
     *
     * @param actions
     * @param video_id
     * @return
     */
    public static Map<String, Object> getVideoDetailMap(String actions, long video_id) {
        // Only video_id goes in the inner map. getShowCourseInfoMap, getLiveRoomDetail and
        // getUserLivingStatusMap share this shape of action plus one id, each under its own key.
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("video_id", video_id);
        return params;
    }

    /**
     * 获取课程详情 直播、视频相关
     *
     * @param actions
     * @param course_id
     * @return
     */
    public static Map<String, Object> getShowCourseInfoMap(String actions, long course_id) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("course_id", course_id);
        return params;
    }

    /**
     * 获取作者所有视频和课程
     *
     * @param actions
     * @return
     */
    public static Map<String, Object> getAuthorAllCoursesMap(String actions, long author_id, int fromIndex, int Size) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // from and size both come from the caller, and author_id is the only filter.
        innerParams.put("author_id", author_id);
        innerParams.put("from", fromIndex);
        innerParams.put("size", Size);
        return params;
    }

    /**
     * 获取精品课，点赞数量最多
     *
     * @return
     */
    public static Map<String, Object> getAuthorGoodCourseMap(String actions, long course_id) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("course_id", course_id);
        // Apart from course_id, every value is fixed: service_type 7, type 2, and a single first
        // page of 25 (pageNum 1).
        innerParams.put("service_type", 7);
        innerParams.put("pageSize", 25);
        innerParams.put("pageNum", 1);
        innerParams.put("type", 2);
        return params;
    }

    /**
     * 多频道和视频的收藏
     *
     * @param actions
     * @return
     */
    public static Map<String, Object> getCollectMap(String actions, int type, VideoBean bean) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("content_type", type); //内容类别，0：直播，1：点播
        innerParams.put("entity_id", bean.getId()); //被收藏点播id
        // The status sent is the opposite of the bean's current state. A collected bean
        // (getCollect() true) yields 0 and an uncollected one yields 1, so the request flips it.
        // bean must be non-null, because getId is called on it first.
        innerParams.put("collection_status", bean.getCollect() ? 0 : 1); //1:添加收藏，0：删除收藏
        return params;
    }

    /**
     * 多频道和视频的关注
     *
     * @param actions
     * @param bean
     * @return
     */
    public static Map<String, Object> getAttentionAuthorMap(String actions, AuthorBean bean) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("content_type", 1); //人
        innerParams.put("entity_id", bean.getAuthor_id()); //被关注对象id
        // This toggles as well. is_concerned 0 sends follow_status 1, and any other value, not
        // only 1, sends 0.
        innerParams.put("follow_status", bean.getIs_concerned() == 0 ? 1 : 0); //是否关注 0：不关注 1:关注
        return params;
    }

    /**
     * 多频道和视频的关注
     *
     * @param actions
     * @param bean
     * @return
     */
    public static Map<String, Object> getAttentionLiveRoomMap(String actions, LiveRoomDetailBean bean) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // Uses the same toggle as getAttentionAuthorMap, but content_type is 2 and the id is the
        // room id rather than an author id.
        innerParams.put("content_type", 2); //直播间
        innerParams.put("entity_id", bean.getRoom_id()); //被关注对象id
        innerParams.put("follow_status", bean.getIs_concerned() == 0 ? 1 : 0); //是否关注 0：不关注 1:关注
        return params;
    }

    /**
     * 获取顶部的maps
     *
     * @param actions
     * @return
     */
    public static Map<String, Object> getBannersMap(String type, String actions) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // type stays a String here, so the inner map carries, for example, "1" rather than the
        // number 1.
        innerParams.put("type", type); //1是首页，2是我的底部，3是APP开屏
        return params;
    }

    /**
     * 更新视频播放量
     *
     * @param actions
     * @param data
     * @return
     */
    public static Map<String, Object> getUpdateVideoHitsMap(String actions, VideoBean data) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // All three values are read from the bean, so data must be non-null.
        innerParams.put("video_id", data.getVideo_id());
        innerParams.put("author_id", data.getAuthor_id());
        innerParams.put("author_type", data.getAuthor_type());
        return params;
    }

    /**
     * time must be a decimal string of milliseconds: Long.valueOf throws NumberFormatException for
     * null or non-numeric text. The value is formatted by changeTime before it is stored as etime.
     * updatePlayRecord takes an already formatted etime instead.
     */
    public static Map<String, Object> getSavePlayRecordMap(String actions, int type, long entity_id,
                                                           int play_record_status, String time) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("content_type", type); //内容类别，0：直播，1：点播
        innerParams.put("entity_id", entity_id); //播放对象id
        innerParams.put("play_record_status", play_record_status); //0视频进入， 1视频退出
        innerParams.put("etime", changeTime(Long.valueOf(time))); //结束播放时间
        return params;
    }

    /**
     * 毫秒转为 时:分:秒 格式
     */
    public static String changeTime(long time) {
        StringBuilder sb = new StringBuilder();
        // Milliseconds are truncated to whole seconds first, so 3725999 ms counts as 3725 s.
        time = time / 1000;
        // Worked example for 3725 s: second is 3725 % 60 = 5, minute is (3725 / 60) % 60 = 2, and
        // hour is 3725 / 3600 = 1, which formats as "01:02:05".
        int second = (int) (time % 60);
        int minute = (int) ((time / 60) % 60);
        // Hours are not wrapped at 24, and %02d sets only a minimum width. So 90000 s gives
        // "25:00:00" and 360000 s gives "100:00:00".
        int hour = (int) ((time / 3600));
        sb.append(String.format("%02d", hour)).append(":")
                .append(String.format("%02d", minute)).
                append(":").
                append(String.format("%02d", second));
        return sb.toString();
    }

    /**
     * 购买任何视频
     *
     * @param actions
     * @param data
     * @return
     */
    public static Map<String, Object> getBuyVideoMap(String actions, VideoBean data) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // The key here is camelCase videoId, not the video_id used by the other video builders.
        innerParams.put("videoId", data.getVideo_id());
        return params;
    }

    /**
     * 获取所有账单明细信息
     *
     * @return
     */
    public static Map<String, Object> getUserBalanceMap() {
        // Sends a fixed action with an empty inner map; getUserAssetMap below has the same shape.
        Map<String, Object> params = getParamsMap("/consume/get_all_consume_records");
        return params;
    }

    public static Map<String, Object> getUserAssetMap() {
        Map<String, Object> params = getParamsMap("/pay/get_user_asset");
        return params;
    }

    /**
     * 校验token是否还有效
     *
     * @return
     */
    public static Map<String, Object> getCheckTokenMap() {
        // Built on the bare empty map, so the request holds only token: no action, no version and
        // no params. getParamChildMap on it returns null.
        Map<String, Object> params = getBaseParamsMap();
        params.put("token", MTUserInfoManager.getInstance().getAuthToken());
        return params;
    }

    /**
     * 获取视频url，需要金币购买
     *
     * @param actions
     * @return
     */
    public static Map<String, Object> getVideoUrl(String actions, VideoBean bean) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // Only file_id from the bean is sent, so bean must be non-null.
        innerParams.put("file_id", bean.getFile_id());
        return params;
    }

    ////==============================================直播部分 接口===========================================================//*/
    public static Map<String, Object> getLiveHomeMap(int sizes, String actions) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // The caller's count is the only field sent.
        innerParams.put("size", sizes);
        return params;
    }

    public static Map<String, Object> getIMLoginInfo(String Token) {
        // Takes the token as an argument instead of reading it from the user manager. The token
        // goes at the top level beside version and a fixed action, and there is no params child.
        Map<String, Object> params = getBaseMap();
        params.put("token", Token);
        params.put("action", "/message/get_login_msg_sign.lvs");
        return params;
    }

    public static Map<String, Object> getGuestIMLoginInfo() {
        // The guest variant has the same top-level shape as getIMLoginInfo, but with no token at
        // all.
        Map<String, Object> params = getBaseMap();
        params.put("action", "/message/get_guest_login_msg_sign");
        return params;
    }

    /**
     * 获取推荐直播间
     *
     * @param actions
     * @param bean
     * @param isRefresh
     * @return
     */
    public static Map<String, Object> getLiveMoreListMap(String actions, LiveRoomBean bean, boolean isRefresh) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> paramsMap = getParamChildMap(params);
        // category_1 and category_2 are copied from bean whether or not isRefresh is set.
        paramsMap.put("size", 8);
        paramsMap.put("category_1", bean.getCategory_1());
        paramsMap.put("category_2", bean.getCategory_2());
        // On a refresh the request carries only size and the two categories. Otherwise, user_count
        // and online_time from bean are added as well.
        if (!isRefresh) {
            paramsMap.put("user_count", bean.getUser_count());
            paramsMap.put("online_time", bean.getOnline_time());
        }
        return params;
    }

    public static Map<String, Object> getGiftList() {
        // There is no params child; the action sits beside version at the top level.
        Map<String, Object> params = getBaseMap();
        params.put("action", "/gift/get_gift_list.lvs");
        return params;
    }

    public static Map<String, Object> buyGift(long roomId, int gift_id, int gift_num) {
        Map<String, Object> params = getParamsMap("/gift/buy_gift");
        Map<String, Object> innerParams = getParamChildMap(params);
        // The token goes in the outer map beside action, not inside params. room_id carries the
        // roomId argument.
        params.put("token", MTUserInfoManager.getInstance().getAuthToken());
        innerParams.put("room_id", roomId);
        innerParams.put("gift_id", gift_id);
        innerParams.put("gift_num", gift_num);
        return params;
    }

    public static Map<String, Object> getReportWatchStatusMap(String actions, int roomId, int status) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // Logged-in users send the token in the outer map and user_attr 0. Guests send no token
        // and user_attr 1.
        if (MTUserInfoManager.getInstance().isLogin()) {
            params.put("token", MTUserInfoManager.getInstance().getAuthToken());
        }
        innerParams.put("user_attr", MTUserInfoManager.getInstance().isLogin() ? 0 : 1);
        innerParams.put("room_id", roomId);
        innerParams.put("status", status);
        return params;
    }

    /**
     * 获取直播间详情
     *
     * @param actions
     * @param roomId
     * @return
     */
    public static Map<String, Object> getLiveRoomDetail(String actions, int roomId) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("room_id", roomId);
        return params;
    }

    ////==============================================登录注册部分 接口===========================================================//*/
    public static Map<String, Object> getSendCode(String loginId) {
        // The login and registration builders below send type as the String "1", while
        // bindUserPhone sends the Integer 1 for the same key.
        Map<String, Object> params = getParamsMap("user/send_code");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("type", "1");
        innerParams.put("login_id", loginId);
        return params;
    }

    public static Map<String, Object> getRegisterMap(String loginId, String psd, String code) {
        Map<String, Object> params = getParamsMap("user/user_register");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("type", "1");
        innerParams.put("login_id", loginId);
        innerParams.put("passwd", psd);
        innerParams.put("code", code);
        return params;
    }

    public static Map<String, Object> getCheckCodeMap(String loginId, String code) {
        Map<String, Object> params = getParamsMap("user/check_code");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("type", "1");
        innerParams.put("login_id", loginId);
        innerParams.put("code", code);
        return params;
    }

    /**
     * 微信登陆
     *
     * @param code 微信code 或 union_id
     * @return
     */
    public static Map<String, Object> getLoginWx(boolean isUnionId, String code) {
        // Sets the shared MTConst.SaveUserInfo.isWxLogin flag as a side effect on every call,
        // before any request is sent and whether or not it ever is.
        MTConst.SaveUserInfo.isWxLogin = true;
        Map<String, Object> params = getParamsMap("user/wechat_login");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("type", "1");
        // isUnionId picks the key: the same string goes out as union_id when true or as code when
        // false, never under both.
        if (isUnionId) {
            innerParams.put("union_id", code);
        } else {
            innerParams.put("code", code);

        }
        // innerParams is already the map stored under "params", so this put stores the same object
        // again and the request shape is unchanged.
        params.put("params", innerParams);
        return params;
    }

    /**
     * 手机号+密码登录
     *
     * @param loginId
     * @param psd
     * @return
     */
    public static Map<String, Object> getLogin(String loginId, String psd) {
        // Uses the same type "1" and login_id as getLoginDuanxin, but sends passwd instead of
        // code.
        Map<String, Object> params = getParamsMap("user/checkin");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("type", "1");
        innerParams.put("login_id", loginId);
        innerParams.put("passwd", psd);
        return params;
    }

    public static Map<String, Object> getMonthBills() {
        // Sends the fixed action with an empty params map and no other fields.
        Map<String, Object> params = getParamsMap("/consume/get_user_nearly_consume");
        Map<String, Object> innerParams = getParamChildMap(params);

        return params;
    }

    public static Map<String, Object> getMyAllLive() {
        // Like getMonthBills, only the action and an empty params map are sent.
        Map<String, Object> params = getParamsMap("user/get_my_live_rooms");
        Map<String, Object> innerParams = getParamChildMap(params);

        return params;
    }


    /**
     * ids is sent unconverted, as the String value of room_id. start_time and end_time are
     * optional: a null argument leaves that key out, while any non-null Long, 0 included, is sent.
     */
    public static Map<String, Object> getLiveVideos(String ids, @Nullable Long startTime, @Nullable Long endTime) {
        Map<String, Object> params = getParamsMap("vod/get_live_videos");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("room_id", ids);
        if (startTime != null) innerParams.put("start_time", startTime);
        if (endTime != null) innerParams.put("end_time", endTime);
        return params;
    }

    public static Map<String, Object> loginOut() {
        // Log-out sends only the action and an empty params map; no token is added in this
        // builder.
        Map<String, Object> params = getParamsMap("user/log_out");
        Map<String, Object> innerParams = getParamChildMap(params);

        return params;
    }

    /**
     * 短信登录
     *
     * @param loginId
     * @param code
     * @return
     */
    public static Map<String, Object> getLoginDuanxin(String loginId, String code) {
        // Sends the code-based login fields; getCheckCodeMap uses the same three keys under a
        // different action.
        Map<String, Object> params = getParamsMap("user/checkin_by_code");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("type", "1");
        innerParams.put("login_id", loginId);
        innerParams.put("code", code);
        return params;
    }

    /**
     * 找回密码
     *
     * @param loginId
     * @param psd
     * @param code
     * @return
     */
    public static Map<String, Object> findPassword(String loginId, String psd, String code) {
        // The new password goes under new_passwd, unlike the passwd key used by registration and
        // login.
        Map<String, Object> params = getParamsMap("user/find_passwd");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("type", "1");
        innerParams.put("login_id", loginId);
        innerParams.put("new_passwd", psd);
        innerParams.put("code", code);
        return params;
    }

    /**
     * 如果有token，获取到权限
     *
     * @return
     */
    public static Map<String, Object> getUserInfos() {
        // Built on the bare map, with version as the String "1.0" rather than the Double 1.0 that
        // getParamsMap sets, and with no params child.
        Map<String, Object> params = getBaseParamsMap();
        params.put("version", "1.0");
        params.put("action", "/user/get_auth");
        return params;
    }

    /**
     * 获取用户详细信息
     *
     * @param userIds
     * @return
     */
    public static Map<String, Object> getUserInfosByIds(ArrayList<Long> userIds) {
        // Only the first id is sent, as a single Long. An empty list throws
        // IndexOutOfBoundsException and a null list throws NullPointerException.
        // getUserBaseInfosByIds sends the whole list instead.
        Map<String, Object> params = getParamsMap("/user/get_user_detailinfo");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("user_id", userIds.get(0));
        return params;
    }

    /**
     * 获取用户基本信息
     *
     * @param userIds
     * @return
     */
    public static Map<String, Object> getUserBaseInfosByIds(ArrayList<Long> userIds) {
        Map<String, Object> params = getParamsMap("/user/get_user_main");
        Map<String, Object> innerParams = getParamChildMap(params);
        // The whole list is stored as the value, so user_id is an array of ids, unlike
        // getUserInfosByIds.
        innerParams.put("user_id", userIds);
        return params;
    }

    /**
     * 自己主播是否在直播
     *
     * @param actions
     * @param user_id
     * @return
     */
    public static Map<String, Object> getUserLivingStatusMap(String actions, long user_id) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("user_id", user_id);
        return params;
    }

    /**
     * 获取用户信息
     *
     * @param actions
     * @param user_id
     * @return
     */
    public static Map<String, Object> getUserInfosMap(String actions, long user_id) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // The single user_id is wrapped in a one-element list, so the request carries the same
        // array-valued user_id as getUserBaseInfosByIds.
        ArrayList<Long> user_ids = new ArrayList<>();
        user_ids.add(user_id);
        innerParams.put("user_id", user_ids);
        return params;
    }

    ////==============================================支付部分 接口===========================================================//*/
    /**
     * 微信支付数据
     *
     * @param money
     * @param mode
     * @param ids
     * @return
     */
    public static Map<String, Object> getWXPayRecord(int money, int mode, ArrayList<String> ids) {
        Map<String, Object> params = getParamsMap("/pay/create_pay_record");
        Map<String, Object> innerParams = getParamChildMap(params);
        // mode comes from the caller here, whereas getAlipayRecord sends the same action and keys
        // with mode fixed at 7. The ids list is stored by reference, so changes to it before
        // sending show up in the request.
        innerParams.put("mode", mode);
        innerParams.put("money", money);
        innerParams.put("package_ids", ids);
        return params;
    }

    /**
     * 支付宝支付数据
     *
     * @param money
     * @param ids
     * @return
     */
    public static Map<String, Object> getAlipayRecord(int money, ArrayList<String> ids) {
        Map<String, Object> params = getParamsMap("/pay/create_pay_record");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("mode", 7); //7支付宝
        innerParams.put("money", money);
        innerParams.put("package_ids", ids);
        return params;
    }

    /**
     * 调用/pay/create_pay_record 后返回的number传入此接口
     *
     * @param num
     * @return
     */
    public static Map<String, Object> getWXPay(String num) {
        // The number returned by create_pay_record is passed through unchanged. getAliPay builds
        // an identical map, with the same action and key.
        Map<String, Object> params = getParamsMap("/pay/pay_submit");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("number", num);
        return params;
    }

    /**
     * 调用/pay/create_pay_record 后返回的number传入此接口
     *
     * @param num
     * @return
     */
    public static Map<String, Object> getAliPay(String num) {
        Map<String, Object> params = getParamsMap("/pay/pay_submit");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("number", num);
        return params;
    }

    ////==============================================用户交互 接口===========================================================//*/
    /**
     * 关注
     *
     * @param type
     * @param id
     * @param isFocus
     * @return
     */
    public static Map<String, Object> focusOrNot(int type, int id, boolean isFocus) {
        // Unlike the toggling builders above, the follow state is set from isFocus directly: true
        // sends 1 and false sends 0.
        Map<String, Object> params = getParamsMap("user/user_follow");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("content_type", type);
        innerParams.put("entity_id", id); //被关注对象id
        innerParams.put("follow_status", isFocus ? 1 : 0); //是否关注 0：不关注 1:关注
        return params;
    }

    /**
     * 收藏
     *
     * @param type
     * @param id
     * @param isCollect
     * @return
     */
    public static Map<String, Object> collectionOrNot(int type, int id, boolean isCollect) {
        // collection_status is 1 when isCollect is true and 0 otherwise; content_type is the
        // caller's type.
        Map<String, Object> params = getParamsMap("user/add_delete_user_collection");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("content_type", type);
        innerParams.put("entity_id", id); //被收藏对象id
        innerParams.put("collection_status", isCollect ? 1 : 0); //是否收藏 0：取消收藏 1:收藏
        return params;
    }

    /**
     * 播放记录
     *
     * @param type
     * @param id
     * @param play_record_status 0视频进入， 1视频退出
     * @param etime              格式：23:59:59
     * @return
     */
    public static Map<String, Object> updatePlayRecord(int type, int id, int play_record_status, String etime) {
        // etime is stored as given. For the HH:MM:SS form from milliseconds, changeTime can
        // produce it, as getSavePlayRecordMap does.
        Map<String, Object> params = getParamsMap("user/update_play_record");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("content_type", type);
        innerParams.put("entity_id", id); //播放对象id
        innerParams.put("play_record_status", play_record_status); //0视频进入， 1视频退出
        innerParams.put("etime", etime);
        return params;
    }

    /**
     * 获取我的关注的直播间
     *
     * @param createTime
     * @return
     */
    public static Map<String, Object> getFocusLiveDatas(long createTime) {
        // size is fixed at 10, and create_time is always sent, 0 included, unlike the course
        // builders that drop it.
        Map<String, Object> params = getParamsMap("user/get_user_follow_room");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("size", 10);
        innerParams.put("create_time", createTime);
        return params;
    }

    /**
     * 获取我的关注的点播
     *
     * @param createTime
     * @return
     */
    public static Map<String, Object> getFocusVodDatas(long createTime) {
        // Uses the same paging shape as getFocusLiveDatas, under a different action.
        Map<String, Object> params = getParamsMap("user/get_user_follow_anchor");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("size", 10);
        innerParams.put("create_time", createTime);
        return params;
    }

    /**
     * content_type is fixed at 1; otherwise the paging matches the follow lists.
     */
    public static Map<String, Object> getCollectionDatas(long createTime) {
        Map<String, Object> params = getParamsMap("user/get_user_collection");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("size", 10);
        innerParams.put("content_type", 1);
        innerParams.put("create_time", createTime);
        return params;
    }

    /**
     * Identical to getHistroryDatas2 except that the action is fixed here.
     */
    public static Map<String, Object> getHistroryDatas(long createTime) {
        Map<String, Object> params = getParamsMap("user/get_user_play_record");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("size", 10);
        innerParams.put("create_time", createTime);
        return params;
    }

    public static Map<String, Object> getHistroryDatas2(String actions, long createTime) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("size", 10);
        innerParams.put("create_time", createTime);
        return params;
    }

    /**
     * from is fixed at 0 and size at 10, so this builder always asks for the first ten results for
     * keyword.
     */
    public static Map<String, Object> getSearchDatas(String keyword) {
        Map<String, Object> params = getParamsMap("/search/search_contents");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("size", 10);
        innerParams.put("from", 0);
        innerParams.put("keyword", keyword);
        return params;
    }

    /**
     * 获取客户端升版信息
     *
     * @param actions
     * @return
     */
    public static Map<String, Object> getClientVersion(String actions) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // The inner version is the app's version name from MainActivity. It is separate from the
        // outer version 1.0 that every getParamsMap request carries.
        innerParams.put("client_type", 0);
        innerParams.put("version", MainActivity.getAppVersionName());
        return params;
    }

    ////==============================================套餐交互 接口===========================================================//*/
    /**
     * 获取可购买的套餐
     *
     * @return
     */
    public static Map<String, Object> getTaocanInfo() {
        // Uses the same action as getSendTaocanInfo; only the absence of is_give separates the two
        // requests.
        Map<String, Object> params = MapParamsHelper.getParamsMap("/consume/get_all_packages");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        return params;
    }

    /**
     * 获取可送出的套餐
     *
     * @return
     */
    public static Map<String, Object> getSendTaocanInfo() {
        Map<String, Object> params = MapParamsHelper.getParamsMap("/consume/get_all_packages");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        innerParams.put("is_give", 1);
        return params;
    }

    /**
     * 购买套餐
     *
     * @param id
     * @param is_repeat_buy
     * @return
     */
    public static Map<String, Object> buyTaocan(int id, int is_repeat_buy) {
        Map<String, Object> params = MapParamsHelper.getParamsMap("/consume/buy_package");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        // The token goes in the outer map, as in buyGift.
        params.put("token", MTUserInfoManager.getInstance().getAuthToken());
        innerParams.put("package_id", id);
        innerParams.put("is_repeat_buy", is_repeat_buy);
        return params;
    }

    /**
     * 根据课程获取购买套餐
     *
     * @param courseId
     * @return
     */
    public static Map<String, Object> getTaocanByCourseId(long courseId) {
        Map<String, Object> params = MapParamsHelper.getParamsMap("/consume/get_packages_by_course");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        innerParams.put("course_id", courseId);
        return params;
    }

    /**
     * 鉴权收费
     *
     * @param actions
     * @param type
     * @param content_id
     * @param product_ids
     * @return
     */
    public static Map<String, Object> getAuthChargeMap(String actions, int type, long content_id, String product_ids) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("type", type);
        // product_ids is a single String, not a list.
        innerParams.put("product_ids", product_ids);
        innerParams.put("content_id", content_id);
        return params;
    }

    /**
     * 直播鉴权收费
     *
     * @param actions
     * @param room_ids
     * @return
     */
    public static Map<String, Object> getAuthChargeLiveMap(String actions, int room_ids) {
        Map<String, Object> params = getParamsMap(actions);
        // The token is put on the outer map before the child lookup. The two keys are independent,
        // so the order does not matter.
        params.put("token", MTUserInfoManager.getInstance().getAuthToken());
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("room_id", room_ids);
        return params;
    }

    /**
     * 某个活动明细记录，，可以主动退款
     *
     * @param actions
     * @param product_ids
     * @return
     */
    public static Map<String, Object> getPacketsMap(String actions, String product_ids) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // Only product_ids is sent, as a single String, under the caller's action.
        innerParams.put("product_ids", product_ids);
        return params;
    }

    /**
     * 赠送用户套餐，，而非获得
     *
     * @param actions
     * @param package_id
     * @return
     */
    public static Map<String, Object> getBuyPackagesMap(String actions, int package_id) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // Only package_id is sent; unlike buyTaocan, no token or is_repeat_buy is added.
        innerParams.put("package_id", package_id);
        return params;
    }

    /**
     * 获取首页免费课程列表
     *
     * @return
     */
    public static Map<String, Object> getTopClassData() {
        Map<String, Object> params = MapParamsHelper.getParamsMap("/vod/get_recommend_course_video_list");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        // module "vod" is added to the outer map beside action, not inside params.
        params.put("module", "vod");
        innerParams.put("is_free", 0);
        innerParams.put("size", 6);
        return params;
    }

    /**
     * 绑定电话
     *
     * @param loginId
     * @param code
     * @return
     */
    public static Map<String, Object> bindUserPhone(String loginId, String code) {
        // The action has no path prefix, and type is the Integer 1 where the login builders send
        // the String "1".
        Map<String, Object> params = getParamsMap("bind_user_phone");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("type", 1);
        innerParams.put("login_id", loginId);
        innerParams.put("code", code);
        return params;
    }

    /**
     * 获取用户购买的套餐
     *
     * @param pageNum
     * @return
     */

    public static Map<String, Object> userBuyPackages(int pageNum) {
        Map<String, Object> params = MapParamsHelper.getParamsMap("/pay/get_user_buy_records");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        // Uses pages of 10; getTaocanBillMap uses pages of 8 for its caller-chosen action.
        innerParams.put("pageNum", pageNum);
        innerParams.put("pageSize", 10);
        return params;
    }

    /**
     * 获取用户套餐账单明细
     *
     * @param actions
     * @param pageNum
     * @return
     */
    public static Map<String, Object> getTaocanBillMap(String actions, int pageNum) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("pageNum", pageNum);
        innerParams.put("pageSize", 8);
        return params;
    }

    /**
     * 获取充值账单
     *
     * @param pageNum
     * @return
     */
    public static Map<String, Object> getPayRecords(int pageNum) {
        // Uses the same pageNum plus fixed pageSize 10 paging as userBuyPackages; the next three
        // builders differ from it only in action.
        Map<String, Object> params = MapParamsHelper.getParamsMap("/pay/get_pay_records");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        innerParams.put("pageNum", pageNum);
        innerParams.put("pageSize", 10);
        return params;
    }

    /**
     * 获取消费账单
     *
     * @param pageNum
     * @return
     */
    public static Map<String, Object> getConsumeRecords(int pageNum) {
        Map<String, Object> params = MapParamsHelper.getParamsMap("/consume/get_consume_records");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        innerParams.put("pageNum", pageNum);
        innerParams.put("pageSize", 10);
        return params;
    }

    /**
     * 获取套餐账单
     *
     * @param pageNum
     * @return
     */
    public static Map<String, Object> getPackageRecords(int pageNum) {
        Map<String, Object> params = MapParamsHelper.getParamsMap("/consume/get_purchased_packages_records");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        innerParams.put("pageNum", pageNum);
        innerParams.put("pageSize", 10);
        return params;
    }

    /**
     * 获取赠送账单
     *
     * @param pageNum
     * @return
     */
    public static Map<String, Object> getScoreRecords(int pageNum) {
        Map<String, Object> params = MapParamsHelper.getParamsMap("/consume/get_score_records");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        innerParams.put("pageNum", pageNum);
        innerParams.put("pageSize", 10);
        return params;
    }

    /**
     * 绑定微信
     *
     * @param code
     * @return
     */
    public static Map<String, Object> bindUserWechat(String code) {
        Map<String, Object> params = getParamsMap("/user/bind_user_wechat");
        Map<String, Object> innerParams = getParamChildMap(params);
        // type is the String "1", and code is passed through unchanged.
        innerParams.put("type", "1");
        innerParams.put("code", code);
        return params;
    }

    /**
     * 发送反馈建议
     *
     * @param bean
     * @return
     */
    public static Map<String, Object> sendSuggestionsByUser(SuggestionSendBean bean) {
        Map<String, Object> params = getParamsMap("/user/add_user_evaluate_suggest");
        Map<String, Object> innerParams = getParamChildMap(params);

        // These five fields are sent as read from the bean, null values included.
        innerParams.put("content_type", bean.getContent_type());
        innerParams.put("content_id", bean.getContent_id());
        innerParams.put("content_name", bean.getContent_name());
        innerParams.put("grade", bean.getGrade());
        innerParams.put("suggest_content", bean.getSuggest_content());
        // contact and image_path are optional: a null or empty string leaves the key out, so they
        // appear only when filled.
        if (!TextUtils.isEmpty(bean.getContact())) innerParams.put("contact", bean.getContact());
        if (!TextUtils.isEmpty(bean.getImage_path()))
            innerParams.put("image_path", bean.getImage_path());
        return params;
    }

    /**
     * 判断是否允许播放
     *
     * @param actions
     * @param roomId
     * @param loginId
     * @param code
     * @return
     */
    public static Map<String, Object> getAllowJoinLive(String actions, int roomId, String loginId, String code) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // login_id and code travel beside room_id, with type fixed at the Integer 1.
        innerParams.put("room_id", roomId);
        innerParams.put("login_id", loginId);
        innerParams.put("type", 1);
        innerParams.put("code", code);
        return params;
    }

    /**
     * 添加活动埋点
     *
     * @param actions
     * @param event
     * @return
     */
    public static Map<String, Object> getActivityMaps(String actions, EnumHelper.ActivityEvent event) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // terminal_type is always 4. When the user is logged in, user_id from the user detail
        // record goes into params and the token into the outer map. Guests send neither, and the
        // request is still built.
        innerParams.put("terminal_type", 4);
        innerParams.put("url", event.getUrl());
        innerParams.put("page_id", event.getId());
        if (MTUserInfoManager.getInstance().isLogin()) {
            innerParams.put("user_id", MTUserInfoManager.getInstance().getUserDetailInfo().getUser_id());
            params.put("token", MTUserInfoManager.getInstance().getAuthToken());
        }
        return params;
    }

    /**
     * 添加点击埋点
     *
     * @param actions
     * @param event
     * @return
     */
    public static Map<String, Object> getClickMaps(String actions, EnumHelper.ClickType event) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // Handles logged-in users and guests the same way as getActivityMaps, with button_id in
        // place of url and page_id.
        innerParams.put("terminal_type", 4);
        innerParams.put("button_id", event.getId());
        if (MTUserInfoManager.getInstance().isLogin()) {
            innerParams.put("user_id", MTUserInfoManager.getInstance().getUserDetailInfo().getUser_id());
            params.put("token", MTUserInfoManager.getInstance().getAuthToken());
        }
        return params;
    }

    /**
     * 通过userid 获取到用户购买的录播列表
     *
     * @return
     */
    public static Map<String, Object> getUserVideos() {
        // Sends only the fixed action and an empty params map.
        Map<String, Object> params = getParamsMap("consume/get_user_videos");
        return params;
    }

    /**
     * 获取未读我的消息
     *
     * @return
     */
    public static Map<String, Object> getNotReadMessage() {
        Map<String, Object> params = getParamsMap("get_msg");
        Map<String, Object> innerParams = getParamChildMap(params);
        // is_read 0 limits the request to unread messages; getMessages sends the same action with
        // no filter.
        innerParams.put("is_read", 0);
        return params;
    }

    /**
     * 获取我的消息
     *
     * @return
     */
    public static Map<String, Object> getMessages() {
        Map<String, Object> params = getParamsMap("get_msg");
        Map<String, Object> innerParams = getParamChildMap(params);
        return params;
    }

    /**
     * 获取自己的问答消息
     *
     * @return
     */
    public static Map<String, Object> getUserHomeWork(boolean needNotRead) {
        Map<String, Object> params = getParamsMap("user/get_user_homework_reply_list");
        Map<String, Object> innerParams = getParamChildMap(params);
        // is_read 0 is added only when needNotRead is true; otherwise the request carries no
        // filter.
        if (needNotRead) innerParams.put("is_read", 0);
        return params;
    }

    /**
     * 发送已读消息
     *
     * @return
     */
    public static Map<String, Object> sendMessages(long msgId, boolean isHomeWork) {
        Map<String, Object> params = getParamsMap("read_msg");
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("msg_id", msgId);
        // homework 1 is added only when isHomeWork is true; other reads send msg_id alone.
        if (isHomeWork) {
            innerParams.put("homework", 1);
        }
        return params;
    }

    /**
     * 获取作者直播间
     *
     * @return
     */
    public static Map<String, Object> getAuthorsInfo() {
        Map<String, Object> params = getParamsMap("/live/get_authors_info");
        Map<String, Object> innerParams = getParamChildMap(params);
        return params;
    }

    /**
     * 获取精品直播课
     *
     * @param actions
     * @return
     */
    public static Map<String, Object> getGoodCourseMap(String actions) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // Every value except the action is fixed: type 1, service_type 7 and pageSize 4, with no
        // pageNum key.
        innerParams.put("type", 1);
        innerParams.put("service_type", 7);
        innerParams.put("pageSize", 4);
        return params;
    }

    /**
     * 获取大V最新课程
     *
     * @param actions
     * @param data
     * @return
     */
    public static Map<String, Object> getAuthorNewestVideoMaps(String actions, VideoBean data) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        innerParams.put("size", 8);
        innerParams.put("category_1", data.getCategory_1());
        // category_2 is sent only when the video has a non-empty one, while category_1 is always
        // copied, even when null.
        if (!TextUtils.isEmpty(data.getCategory_2())) {
            innerParams.put("category_2", data.getCategory_2());
        }
        innerParams.put("is_free", 0);
        innerParams.put("author_id", data.getAuthor_id());
        return params;
    }

    /**
     * 获取当前视频推荐课
     *
     * @param actions
     * @param data
     * @return
     */
    public static Map<String, Object> getRecommendVideoMaps(String actions, VideoBean data) {
        Map<String, Object> params = getParamsMap(actions);
        Map<String, Object> innerParams = getParamChildMap(params);
        // Unlike getAuthorNewestVideoMaps, this sends no categories and uses a size of 6.
        innerParams.put("size", 6);
        innerParams.put("is_free", 0);
        innerParams.put("author_id", data.getAuthor_id());
        return params;
    }

    /**
     * 查询用户当前课程进度
     *
     * @param packageId
     * @return
     */
    public static Map<String, Object> getUserCourseProgress(int packageId) {
        Map<String, Object> params = MapParamsHelper.getParamsMap("user/get_user_course_progress");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        // The argument named packageId is sent under the key course_id.
        innerParams.put("course_id", packageId);
        return params;
    }

    /**
     * 获取今日课程
     *
     * @param type
     * @param num
     * @param time
     * @return
     */
    public static Map<String, Object> getWordLiveDatas(String type, String num, String time) {
        // Builds the request by hand instead of through getParamsMap, so version is the String
        // "1.0". The inner map is the same object stored under params, which is why the later puts
        // reach the request.
        Map<String, Object> params = new HashMap<>();
        params.put("action", "WordLive");
        params.put("version", "1.0");
        Map<String, Object> innerParams = getBaseParamsMap();
        params.put("params", innerParams);
        // Each argument is optional: null leaves its key out. num is parsed with Integer.valueOf,
        // so "5" becomes 5 and non-numeric text throws NumberFormatException.
        if (type != null) innerParams.put("type", type);
        if (num != null) innerParams.put("num", Integer.valueOf(num));
        if (time != null) innerParams.put("time", time);
        return params;
    }

    /**
     * 获取全部有期券的相关信息记录（过期的资产数据）
     *
     * @param size
     * @return
     */
    public static Map<String, Object> getUserYqsRecord(int size) {
        Map<String, Object> params = MapParamsHelper.getParamsMap("consume/get_user_yqs_record");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        // The caller's size is the only field sent.
        innerParams.put("size", size);
        return params;
    }

    /**
     * 获取积分商城套餐列表
     *
     * @return
     */
    public static Map<String, Object> getMallPackageList() {
        Map<String, Object> params = MapParamsHelper.getParamsMap("consume/get_mall_package_list");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        // service_type is always sent as 0.
        innerParams.put("service_type", 0);
        return params;
    }

    /**
     * 购买积分商城套餐
     *
     * @param bean
     * @return
     */
    public static Map<String, Object> buyPackage(MySoftwareBuyBean bean) {
        Map<String, Object> params = MapParamsHelper.getParamsMap("consume/get_mall_package_list");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        // The token goes in the outer map, and package_id is read from the bean, which must be
        // non-null.
        params.put("token", MTUserInfoManager.getInstance().getAuthToken());
        innerParams.put("package_id", bean.getPackage_id());
        return params;
    }

    /**
     * 申请开具发票
     *
     * @param username
     * @param pay_number
     * @param submit_manager_id
     * @param invoice_type
     * @param invoice_title
     * @param is_company
     * @param tax_id
     * @param user_phone_number
     * @param issue_time
     * @param price
     * @return
     */
    public static Map<String, Object> updatePayRecord(String username, String pay_number, int submit_manager_id, int invoice_type, String invoice_title,
                                                      int is_company, String tax_id, String user_phone_number, String issue_time, String price) {
        Map<String, Object> params = MapParamsHelper.getParamsMap("pay/update_pay_record");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        // username is sent under the key buyername, not username.
        innerParams.put("buyername", username);
        innerParams.put("pay_number", pay_number);
        innerParams.put("submit_manager_id", submit_manager_id);
        innerParams.put("invoice_type", invoice_type);
        innerParams.put("invoice_title", invoice_title);
        innerParams.put("is_company", is_company);
        innerParams.put("tax_id", tax_id);
        innerParams.put("user_phone_number", user_phone_number);
        innerParams.put("issue_time", issue_time);
        // is_crm is always 0.
        innerParams.put("is_crm", 0);

        // The invoice line item is a third level of nesting, stored under detail inside params.
        // Every value in it is a String, including price, num and the fixed tax rate "0.06".
        Map<String, Object> inner2Params = new HashMap();
        // order_no repeats pay_number, so the line item and the outer record carry the same
        // number.
        inner2Params.put("order_no", pay_number);
        inner2Params.put("goodsname", "服务费");
        inner2Params.put("price", price);
        inner2Params.put("num", "1");
        inner2Params.put("hsbz", "1");
        inner2Params.put("taxrate", "0.06");
        inner2Params.put("unit", "套");
        inner2Params.put("spbm", "4010100000000000000");

        innerParams.put("detail", inner2Params);
        return params;
    }

    /**
     * 获取首页推荐
     *
     * @param size
     * @return
     */
    public static Map<String, Object> getWordLive(int size) {
        Map<String, Object> params = MapParamsHelper.getParamsMap("/ifs/get_words_live");
        Map<String, Object> innerParams = MapParamsHelper.getParamChildMap(params);
        // size comes from the caller, and no paging offset is sent.
        innerParams.put("size", size);
        return params;
    }
}
