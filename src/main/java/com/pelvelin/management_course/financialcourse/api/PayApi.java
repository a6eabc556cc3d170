/*
 * Declares RxJava-based Retrofit endpoints for packages, payment submission, pay records and
 * purchases, each returning the body as BaseResp<String>. Calls that need the user pass the token
 * either as a query parameter alongside a JSON body or as a form field.
 */
package com.pelvelin.management_course.financialcourse.api;

import com.welvidor.framework.utils.util.BaseResp;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths starting with / are resolved by Retrofit against the host root, dropping any path in the
 * base URL; pay/create_pay_record.ucs has no slash and stays relative to that base.
 */
public interface PayApi {
    //获取套餐信息
    @POST("/consume/get_all_packages.ucs")
    Observable<BaseResp<String>> getTaocanInfo(@Body RequestBody requestBody);

    @POST("/consume/get_mall_package_list.ucs")
    Observable<BaseResp<String>> getMallPackageList(@Body RequestBody requestBody);

    //获取支付宝支付
    @POST("/pay/pay_submit.ucs")
    Observable<BaseResp<String>> getAliPayInfo(@Query("token") String token, @Body RequestBody body);

    //生成微信支付信息
    @POST("/pay/pay_submit.ucs")
    Observable<BaseResp<String>> getWXPayInfo(@Query("token") String token, @Body RequestBody body);

    //保存支付记录到服务器
    @POST("pay/create_pay_record.ucs")
    Observable<BaseResp<String>> getWXPayRecord(@Query("token") String token, @Body RequestBody body);

    //更新支付记录到服务器
    @POST("/pay/update_pay_record.ucs")
    Observable<BaseResp<String>> updatePayRecord(@Query("token") String token, @Body RequestBody body);

    /**
     * Form-encoded overload of getWXPayRecord: token, money and mode go as form fields, and the
     * relative path differs from the JSON version.
     */
    @FormUrlEncoded
    @POST("pay/createPayRecord")
    Observable<BaseResp<String>> getWXPayRecord(@Field("token") String token,
                                                @Field("money") Integer money, @Field("mode") Integer mode);

    /**
     * Form-encoded overload of getWXPayInfo that sends token and the number field.
     */
    @FormUrlEncoded
    @POST("pay/wxAppPay")
    Observable<BaseResp<String>> getWXPayInfo(@Field("token") String token, @Field("number") String id);

    @POST("/consume/get_packages_by_course.ucs")
    Observable<BaseResp<String>> getTaocanByCourse(@Body RequestBody requestBody);

    /**
     * buyTaocan and buyPackage declare the same path and parameters, so either one sends the same
     * request.
     */
    @POST("/consume/buy_package.ucs")
    Observable<BaseResp<String>> buyTaocan(@Query("token") String token, @Body RequestBody requestBody);

    @POST("/consume/buy_package.ucs")
    Observable<BaseResp<String>> buyPackage(@Query("token") String token, @Body RequestBody requestBody);


    @POST("/consume/get_user_yqs_record.ucs")
    Observable<BaseResp<String>> getUserYqsRecord(@Query("token") String token, @Body RequestBody requestBody);


}
