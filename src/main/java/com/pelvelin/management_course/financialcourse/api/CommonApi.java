/*
 * Declares Retrofit POST calls whose relative path is mostly supplied at call time through {url},
 * with either a JSON body or form-encoded fields; NetHelper builds and enqueues these Calls.
 */
package com.pelvelin.management_course.financialcourse.api;

import com.pelvelin.management_course.financialcourse.bean.ResultData;
import com.welvidor.framework.utils.util.BaseResp;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommonApi<T> {

    @POST("{url}")
    Call<BaseResp<ResultData>> getCommonData(@Body RequestBody requestBody, @Path("url") String url);

    /**
     * This overload always posts to showHotAuthors; the two-argument overload takes the path from
     * url instead.
     */
    @POST("showHotAuthors")
    Call<BaseResp<String>> getStringData(@Body RequestBody requestBody);

    @POST("{url}")
    Call<BaseResp<String>> getStringData(@Body RequestBody requestBody, @Path("url") String url);

    /**
     * encoded = true sends the url value as given, so a path such as vod/list.lvd keeps its slash;
     * the {url} methods without it let Retrofit percent-encode the value.
     */
    @POST("{url}")
    Call<String> getServerJsonData(@Body RequestBody requestBody, @Path(value = "url", encoded = true) String url);

    @POST("{url}")
    Call<String> getServerJsonDataWithParams(@Body RequestBody requestBody, @Path(value = "url", encoded = true) String url,
                                             @Query("token") String token);

    @FormUrlEncoded
    @POST("{url}")
    Call<BaseResp<ResultData>> getStringEncodeData(@FieldMap Map<String, Object> params, @Path("url") String url);


    @FormUrlEncoded
    @POST("{url}")
    Call<BaseResp<ResultData>> getComEncodedData(@FieldMap Map<String, Object> params, @Path("url") String url);
}
