/*
 * Declares one synchronous Retrofit Call that posts a request body to the relative path api.
 */
package com.pelvelin.management_course.financialcourse.api;

import com.welvidor.framework.utils.util.BaseResp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StockApi {
    @POST("api")
    Call<BaseResp<String>> getBaseData(@Body RequestBody body);


}
