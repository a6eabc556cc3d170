/*
 * Declares two Retrofit POST calls that send a caller-built body to a relative path and emit the
 * response wrapper as an RxJava Observable; the first also sends a token query parameter.
 */
package com.welvidor.framework.api;

import com.welvidor.framework.utils.util.net.BaseNetResponse;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 通用 POST 接口，url 为相对路径（可含多级）
 */
public interface IPostApi {

    /**
     * encoded = true keeps slashes in url as path separators instead of escaping them.
     */
    @POST("{url}")
    Observable<BaseNetResponse<String>> getDataWithParam(@Body RequestBody body, @Path(value = "url", encoded = true) String url,
                                                         @Query("token") String token);

    @POST("{url}")
    Observable<BaseNetResponse<String>> getDataSimple(@Body RequestBody body, @Path(value = "url", encoded = true) String url);
}
