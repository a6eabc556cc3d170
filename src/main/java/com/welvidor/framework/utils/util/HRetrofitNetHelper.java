/*
 * Keeps one shared OkHttpClient with a 15 s connect timeout and 20 s read and write timeouts, and
 * builds Retrofit service proxies on top of it. It caches one Retrofit per base URL string, so
 * repeated getSpeUrlService calls for the same URL reuse it. Services built here parse bodies with
 * the nested fastjson converter and may return RxJava observables. enqueueCall instead runs a Call
 * asynchronously and turns the BaseResp envelope into onSuccess or onFailure. post skips Retrofit
 * and sends a blocking JSON POST through the same client.
 */
package com.welvidor.framework.utils.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welvidor.framework.base.RetrofitCallBack;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/*********************************
 * Retrofit 网络请求辅助类：每个 baseUrl 一个 Retrofit，共用一个 OkHttpClient
 *********************************/
public class HRetrofitNetHelper {

    private static final MediaType MEDIA_JSON = MediaType.parse("application/json; charset=utf-8");

    /** getAPIService 使用的地址，由应用在使用前设置 */
    public static String BASE_URL;

    private static HRetrofitNetHelper mInstance;

    private final OkHttpClient mOkHttpClient;
    /**
     * This plain HashMap is read and written only inside the synchronized getSpeUrlService, which
     * keeps it consistent across threads.
     */
    private final Map<String, Retrofit> mRetrofits = new HashMap<String, Retrofit>();

    private HRetrofitNetHelper() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized HRetrofitNetHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HRetrofitNetHelper();
        }
        return mInstance;
    }

    /** 指定 baseUrl 的接口 */
    public synchronized <T> T getSpeUrlService(String baseUrl, Class<T> service) {
        // Lookup is by exact string, so two spellings of the same address build two separate
        // Retrofit instances.
        Retrofit retrofit = mRetrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mOkHttpClient)
                    .addConverterFactory(new FastJsonConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mRetrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    /** 默认地址（BASE_URL）的接口 */
    public <T> T getAPIService(Class<T> service) {
        return getSpeUrlService(BASE_URL, service);
    }

    /** 参数转为 JSON 请求体 */
    public static RequestBody createReqJsonBody(Map<String, Object> params) {
        // The body is the text that FastJSONParser.convertObjToJson produces for the map, sent
        // with a UTF-8 JSON media type.
        return RequestBody.create(MEDIA_JSON, FastJSONParser.convertObjToJson(params));
    }

    public static RequestBody createReqBody(Map<String, Object> params) {
        return createReqJsonBody(params);
    }

    /**
     * 异步执行；code 为 "8200" 时回调 onSuccess(result)，否则 onFailure(msg)。已取消的请求不回调。
     */
    public <T> void enqueueCall(Call<BaseResp<T>> call, final RetrofitCallBack<T> callBack) {
        call.enqueue(new Callback<BaseResp<T>>() {
            @Override
            public void onResponse(Call<BaseResp<T>> call, Response<BaseResp<T>> response) {
                // A canceled call can still reach onResponse if the cancel raced the response.
                // Returning here, like the check in onFailure, keeps the callback silent for
                // canceled calls.
                if (call.isCanceled()) {
                    return;
                }
                BaseResp<T> resp = response.body();
                // Retrofit leaves body() null for non-2xx responses and when the converter yields
                // null, so the failure text is the HTTP status and message, e.g. "404 Not Found".
                if (resp == null) {
                    callBack.onFailure(response.code() + " " + response.message());
                } else if ("8200".equals(resp.getCode())) {
                    callBack.onSuccess(resp.getResult());
                } else {
                    callBack.onFailure(resp.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResp<T>> call, Throwable t) {
                if (!call.isCanceled()) {
                    // Some throwables carry no message, so this falls back to toString, which
                    // includes the class name.
                    callBack.onFailure(t.getMessage() == null ? t.toString() : t.getMessage());
                }
            }
        });
    }

    /** 同步 POST（JSON），返回响应文本；须在子线程调用 */
    public String post(String url, Map<String, Object> params, String tag) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(createReqJsonBody(params))
                .tag(tag)
                .build();
        // execute blocks until headers arrive or a timeout expires, which is why this must not run
        // on the main thread; transport errors surface as IOException.
        okhttp3.Response response = mOkHttpClient.newCall(request).execute();
        try {
            // A non-2xx status becomes an IOException, e.g. "HTTP 500 Internal Server Error", so
            // callers handle it with the same catch as network errors.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return response.body().string();
        } finally {
            // Closing in finally releases the connection both on success and when the status check
            // throws.
            response.close();
        }
    }

    /**
     * fastjson 转换：String 直接取响应文本；其它类型按 JSON 解析（String 字段可承接对象、数组的 JSON 文本）
     */
    static class FastJsonConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        String text = value.string();
                        // For a String target the raw text is returned without parsing. Any other
                        // type, including a generic one such as BaseResp<T>, is parsed by fastjson
                        // using the full reflected Type.
                        return type == String.class ? text : JSON.parseObject(text, type);
                    } finally {
                        // Closing after reading releases the underlying connection even when
                        // parsing throws.
                        value.close();
                    }
                }
            };
        }
    }
}
