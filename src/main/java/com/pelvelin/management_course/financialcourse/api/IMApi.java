/*
 * Declares one Retrofit post to message/get_login_msg_sign that sends JSON headers, the token as a
 * query parameter and a request body, and emits BaseResp<String> as an Observable.
 */
package com.pelvelin.management_course.financialcourse.api;

import com.welvidor.framework.utils.util.BaseResp;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IMApi {

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("message/get_login_msg_sign")
    Observable<BaseResp<String>> getIMLoginInfo(@Query("token") String token, @Body RequestBody body);

}
