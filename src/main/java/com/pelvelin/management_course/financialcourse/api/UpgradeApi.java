/*
 * Declares two JSON-body posts wrapped in RxJava Observables with BaseResp<String> bodies, one for
 * the client version check and one for a recommended course video list.
 */
package com.pelvelin.management_course.financialcourse.api;

import com.welvidor.framework.utils.util.BaseResp;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UpgradeApi {
    @POST("user/get_client_version.uds")
    Observable<BaseResp<String>> getClientVersion(@Body RequestBody requestBody);

    @POST("vod/get_recommend_course_video_list.lvd")
    Observable<BaseResp<String>> getTopClassData(@Body RequestBody requestBody);

}
