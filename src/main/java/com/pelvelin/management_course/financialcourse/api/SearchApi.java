/*
 * Declares search endpoints: a form post of the q field that returns the raw String body, a
 * JSON-body content search, and an author-info lookup whose leading slash makes it resolve from
 * the host root.
 */
package com.pelvelin.management_course.financialcourse.api;

import com.welvidor.framework.utils.util.BaseResp;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SearchApi {
    @FormUrlEncoded
    @POST("search/s")
    Observable<String> getSearchResult(@Field("q") String q);

    @POST("search/search_contents.lvcs")
    Observable<BaseResp<String>> getSearchDatas(@Body RequestBody requestBody);



    @POST("/live/get_authors_info.lvs")
    Observable<BaseResp<String>> getAuthorsInfo(@Body RequestBody requestBody);
}
