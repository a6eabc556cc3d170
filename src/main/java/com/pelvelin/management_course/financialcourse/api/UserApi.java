/*
 * Retrofit service interface for the app's user-account server calls: login, registration and SMS
 * codes, password recovery, WeChat and phone binding, purchase and balance records, follows,
 * collections, play history and messages. Two request styles sit side by side. Most methods POST a
 * RequestBody built by the caller to a path ending in a suffix such as ".uds", ".ucs", ".ifs" or
 * ".lvd", while the @FormUrlEncoded methods POST named form fields to bare paths. Where a session
 * is needed, body-style calls put the token in a "token" URL query parameter and form-style calls
 * send it as a form field. Every method is typed to return BaseResp<String>, wrapped in Call for
 * the two getFastRegisterCode variants and in rx.Observable for all others. The Retrofit instance
 * that creates this interface therefore needs an RxJava 1 call adapter and a converter that can
 * produce BaseResp.
 */
package com.pelvelin.management_course.financialcourse.api;

import com.welvidor.framework.utils.util.BaseResp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * No path has a leading slash, so Retrofit resolves each one against the base URL, keeping any
 * path segment the base URL ends with; adding a leading "/" would drop that segment. Several Java
 * names are overloaded: getFastRegisterCode, checkCode, findPassword, getUserInfo, getFastRegister
 * and getLogin. Passing a RequestBody selects the body-style endpoint, and passing plain strings
 * selects the form-style one, which calls a different path on the server.
 */
public interface UserApi {
    /**
     * 获取短信验证码
     */
    @POST("user/send_code.uds")
    Call<BaseResp<String>> getFastRegisterCode(@Body RequestBody body);

    /**
     * Form-style overload of getFastRegisterCode: it sends the number as the single form field
     * "loginId" to "fastResendcode" instead of posting a body to "user/send_code.uds". Like the
     * body version it returns a Call, so the caller chooses between execute() on a background
     * thread and enqueue() with a callback. A given Call can be run only once; use clone() to
     * repeat it.
     */
    @FormUrlEncoded
    @POST("fastResendcode")
    Call<BaseResp<String>> getFastRegisterCode(@Field("loginId") String number);

    /**
     * 校验验证码
     */
    @POST("user/check_code.uds")
    Observable<BaseResp<String>> checkCode(@Body RequestBody body);

    /**
     * Form-style checkCode posts "loginId" and "code" to "checkCodeApp". The request starts only
     * when the returned Observable is subscribed, and each new subscription sends it again.
     */
    @FormUrlEncoded
    @POST("checkCodeApp")
    Observable<BaseResp<String>> checkCode(@Field("loginId") String number, @Field("code") String code);


    /**
     * 账号注册
     */
    @POST("user/user_register.uds")
    Observable<BaseResp<String>> getFastRegister(@Body RequestBody body);


    /**
     * 手机号登录
     */
    @POST("user/checkin.uds")
    Observable<BaseResp<String>> getLogin(@Body RequestBody body);


    /**
     * 短信验证码登录
     */
    @POST("user/checkin_by_code.uds")
    Observable<BaseResp<String>> getLoginDuanxin(@Body RequestBody body);

    /**
     * 找回密码
     */
    @POST("user/find_passwd.uds")
    Observable<BaseResp<String>> findPassword(@Body RequestBody body);

    /**
     * Form-style password reset posting "loginId", "code" and "newpassword". The annotation
     * strings are the wire keys, so renaming a Java parameter is harmless but editing an
     * annotation string changes the request the server receives.
     */
    @FormUrlEncoded
    @POST("findPassword")
    Observable<BaseResp<String>> findPassword(@Field("loginId") String number, @Field("code") String code, @Field("newpassword") String password);


    /**
     * 微信登录
     */
    @POST("user/wechat_login.uds")
    Observable<BaseResp<String>> loginWx(@Body RequestBody body);

    /**
     * 绑定微信
     */
    @POST("user/bind_user_wechat.uds")
    Observable<BaseResp<String>> bindUserWechat(@Body RequestBody body, @Query("token") String token);

    /**
     * 绑定手机
     */
    @POST("user/bind_user_phone.uds")
    Observable<BaseResp<String>> bindUserPhone(@Body RequestBody body, @Query("token") String token);

    /**
     * 获取老师推荐列表
     */
    @POST("ifs/get_words_live.ifs")
    Observable<BaseResp<String>> getWordLive(@Body RequestBody body);

    /**
     * 读取所有信息
     */
    @POST("msg/read_msg.uds")
    Observable<BaseResp<String>> sendNotReadMessage(@Body RequestBody body, @Query("token") String token);

    /**
     * 查询用户信息
     */
    @POST("user/get_auth.uds")
    Observable<BaseResp<String>> getUserInfo(@Body RequestBody body, @Query("token") String token);

    /**
     * Posts the body to "vod/get_live_videos.lvd" and appends the token to the URL as
     * "?token=...", so the token travels in the request line rather than in the body.
     */
    @POST("vod/get_live_videos.lvd")
    Observable<BaseResp<String>> getLiveVideos(@Body RequestBody body, @Query("token") String token);

    /**
     * Same body-plus-query-token shape as getLiveVideos, aimed at "user/get_my_live_rooms.uds";
     * the payload is again left as BaseResp<String> for the caller to interpret.
     */
    @POST("user/get_my_live_rooms.uds")
    Observable<BaseResp<String>> getMyAllLive(@Body RequestBody body, @Query("token") String token);

    /**
     * 获取指定主播的信息
     */
    @POST("user/get_user_detailinfo.uds")
    Observable<BaseResp<String>> getUserInfoByIds(@Body RequestBody body);

    /**
     * 获取指定主播的信息
     */
    @POST("user/get_user_main.uds")
    Observable<BaseResp<String>> getUserBaseInfoByIds(@Body RequestBody body);

    /**
     * 最近的消费账单
     */
    @POST("consume/get_user_nearly_consume.ucs")
    Observable<BaseResp<String>> getMonthBills(@Body RequestBody body, @Query("token") String token);

    /**
     * 我的账单记录
     */
    @POST("consume/get_consume_records.ucs")
    Observable<BaseResp<String>> getConsumeRecords(@Body RequestBody body, @Query("token") String token);

    /**
     * 我的积分账单记录
     */
    @POST("consume/get_score_records.ucs")
    Observable<BaseResp<String>> getScoreRecords(@Body RequestBody body, @Query("token") String token);

    /**
     * 我购买的套餐记录
     */
    @POST("consume/get_purchased_packages_records.ucs")
    Observable<BaseResp<String>> getPackageRecords(@Body RequestBody body, @Query("token") String token);

    /**
     * 购买记录----套餐
     */
    @POST("pay/get_user_buy_records.ucs")
    Observable<BaseResp<String>> userBuyPackages(@Body RequestBody body, @Query("token") String token);

    /**
     * 获取用户的账户余额
     */
    @POST("pay/get_user_balance.ucs")
    Observable<BaseResp<String>> getUserBalance(@Body RequestBody body, @Query("token") String token);

    /**
     * 获取用户的资产信息
     */
    @POST("pay/get_user_asset.ucs")
    Observable<BaseResp<String>> getUserAsset(@Body RequestBody body, @Query("token") String token);

    /**
     * 充值记录
     */
    @POST("pay/get_pay_records.ucs")
    Observable<BaseResp<String>> getPayRecords(@Body RequestBody body, @Query("token") String token);

    /**
     * 我的收藏列表
     */
    @POST("user/get_user_collection.uds")
    Observable<BaseResp<String>> getCollectionDatas(@Body RequestBody body, @Query("token") String token);

    /**
     * 我的关注---直播
     */
    @POST("user/get_user_follow_room.uds")
    Observable<BaseResp<String>> getFocusLiveDatas(@Body RequestBody body, @Query("token") String token);

    /**
     * 我的关注---点播
     */
    @POST("user/get_user_follow_anchor.uds")
    Observable<BaseResp<String>> getFocusVodDatas(@Body RequestBody body, @Query("token") String token);

    /**
     * 播放历史
     */
    @POST("user/get_user_play_record.uds")
    Observable<BaseResp<String>> getHistoryDatas(@Body RequestBody body, @Query("token") String token);

    /**
     * 添加、取消收藏直播间
     */
    @POST("user/add_delete_user_collection.uds")
    Observable<BaseResp<String>> collectionOrNot(@Body RequestBody body, @Query("token") String token);

    /**
     * 用户关注老师
     */
    @POST("user/user_follow.uds")
    Observable<BaseResp<String>> focusOrNot(@Body RequestBody body, @Query("token") String token);

    /**
     * 所有消息
     */
    @POST("msg/get_msg.uds")
    Observable<BaseResp<String>> getAllMessage(@Body RequestBody body, @Query("token") String token);

    /**
     * 退出登录
     */
    @POST("user/log_out.uds")
    Observable<BaseResp<String>> loginOut(@Body RequestBody body, @Query("token") String token);

    /**
     * 已购课程进度
     */
    @POST("user/get_user_course_progress.uds")
    Observable<BaseResp<String>> getUserCourseProgress(@Body RequestBody body, @Query("token") String token);

    /**
     * 用户对老师以及课程提交意见反馈
     */
    @POST("user/add_user_evaluate_suggest.uds")
    Observable<BaseResp<String>> sendSuggestionsByUser(@Body RequestBody body, @Query("token") String token);

    /**
     * 查询用户文章读作状态
     */
    @POST("user/get_user_homework_reply_list.uds")
    Observable<BaseResp<String>> getUserHomeWork(@Body RequestBody body, @Query("token") String token);

    /**
     * 客户端上报用户播放记录
     */
    @POST("user/update_play_record.uds")
    Observable<BaseResp<String>> updatePlayRecord(@Body RequestBody body, @Query("token") String token);

    /**
     * 我购买的套餐下的视频列表
     */
    @POST("consume/get_user_videos.ucs")
    Observable<BaseResp<String>> getPackageVideos(@Body RequestBody body, @Query("token") String token);

    /**
     * 判断token是否有效
     */
    @FormUrlEncoded
    @POST("checkToken")
    Observable<BaseResp<String>> checkToken(@Field("token") String token);

    /**
     * 根据token获取用户ID
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<BaseResp<String>> getUserInfo(@Field("token") String token);

    /**
     * 根据token获取收藏视频列表
     */
    @FormUrlEncoded
    @POST("getUserCollections")
    Observable<BaseResp<String>> getUserCollectionInfo(@Field("token") String token, @Field("pageNo") Integer pageNo, @Field("pageSize") Integer pageSize);

    /**
     * 根据token获取用户关注列表
     */
    @FormUrlEncoded
    @POST("getFollowedAuthors")
    Observable<BaseResp<String>> getUserFocusInfo(@Field("token") String token, @Field("pageNo") Integer pageNo, @Field("pageSize") Integer pageSize);

    /**
     * 根据token获取用户历史播放视频列表
     */
    @FormUrlEncoded
    @POST("getPlayRecords")
    Observable<BaseResp<String>> getUserHistoryInfo(@Field("token") String token, @Field("pageNo") Integer pageNo, @Field("pageSize") Integer pageSize);

    /**
     * 用户手机免密登录
     */
    @FormUrlEncoded
    @POST("fastRegister")
    Observable<BaseResp<String>> getFastRegister(@Field("loginID") String loginId, @Field("password") String password);

    /**
     * 用户手机登录
     */
    @FormUrlEncoded
    @POST("checkinApp")
    Observable<BaseResp<String>> getLogin(@Field("loginID") String loginId, @Field("password") String password);
}
