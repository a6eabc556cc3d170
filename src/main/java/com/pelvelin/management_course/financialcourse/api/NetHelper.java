/*
 * Sends app network requests through the shared HRetrofitNetHelper and adjusts pull-to-refresh
 * list views. Request methods build a Retrofit Call or RxJava stream from a parameter map and a
 * relative URL and hand the result to a RetrofitCallBack; most also register the Call with
 * CallHelper under a caller tag. The JSON-body methods target MTConst.LVD_URL and funnel responses
 * through commonDispose, which reads the top-level code field to choose onSuccess or onFailure.
 * getServerCustom instead picks its base URL from the path suffix and parses on the main thread.
 * refreshLoadView and refreshView toggle load-more and end refreshing on the two recycler view
 * types.
 */
package com.pelvelin.management_course.financialcourse.api;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.api.IPostApi;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.helper.CallHelper;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.NetUtil;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.YisLoger;
import com.welvidor.framework.utils.util.net.BaseNetResponse;
import com.welvidor.framework.utils.util.net.BaseSubscriber;
import com.welvidor.framework.utils.util.net.ExceptionHandle;
import com.welvidor.framework.utils.util.net.TransFormerUtil;
import com.welvidor.framework.view.recycleview.PtrRefreshGridRecyclerView;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetHelper {
    /**
     * Page size threshold used by refreshLoadView: a result list shorter than this is taken as the
     * last page.
     */
    public static final int ResultCount = 8;

    /**
     * Builds a body from params via createReqBody and posts it to relativeUrl on the helper's
     * default service, with the response typed as BaseResp<ResultData>. It enqueues the call to
     * listener, then files the Call under tag in CallHelper.
     */
    public static <T> void getServerData(Map<String, Object> params, String relativeUrl,
                                         RetrofitCallBack<T> listener, Object tag) {
        Call call = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).getAPIService(CommonApi.class).
                getCommonData(HRetrofitNetHelper.createReqBody(params), relativeUrl);
        HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).enqueueCall(call, listener);
        CallHelper.putCall(call, tag);
    }

    /**
     * 请求获取（String类型）数据
     *
     * @param params
     * @param relativeUrl
     * @param listener
     * @param <T>
     */
    public static <T> void getServerString(Map<String, Object> params, String relativeUrl,
                                           RetrofitCallBack<T> listener, Object tag) {
        // Same flow as getServerData, but this CommonApi overload types the response body as
        // BaseResp<String>.
        Call call = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).getAPIService(CommonApi.class).
                getStringData(HRetrofitNetHelper.createReqBody(params), relativeUrl);
        HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).enqueueCall(call, listener);
        CallHelper.putCall(call, tag);
    }

    public static <T> void getEncodeServerString(Map<String, Object> params, String relativeUrl,
                                                 RetrofitCallBack<T> listener, Object tag) {
        // Logs the URL and params as JSON under the packets tag, then sends params
        // form-url-encoded, one field per map entry.
        YisLoger.logTag("packets", "url : " + relativeUrl + "  " + FastJSONParser.convertObjToJson(params));
        Call call = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).getAPIService(CommonApi.class).
                getStringEncodeData(params, relativeUrl);
        HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).enqueueCall(call, listener);
        CallHelper.putCall(call, tag);
    }

    /**
     * Delegates unchanged to getEncodedDataTag.
     */
    public static <T> void getEncodedData(Map<String, Object> params, String relativeUrl,
                                          RetrofitCallBack<T> listener, Object tag) {
        getEncodedDataTag(params, relativeUrl, listener, tag);
    }

    public static <T> void getEncodedDataTag(Map<String, Object> params, String relativeUrl,
                                             RetrofitCallBack<T> listener, Object tag) {
        YisLoger.logTag("packets", "url : " + relativeUrl + "  " + FastJSONParser.convertObjToJson(params));
        // Same steps as getEncodeServerString; only the CommonApi method differs, and both methods
        // declare the same form-encoded POST.
        Call call = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).getAPIService(CommonApi.class).
                getComEncodedData(params, relativeUrl);
        HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).enqueueCall(call, listener);
        CallHelper.putCall(call, tag);
    }

    /**
     * 请求获取（String类型）数据
     *
     * @param params
     * @param relativeUrl
     * @param listener
     */
    public static void getJsonDataTag(Map<String, Object> params, String relativeUrl,
                                      RetrofitCallBack<String> listener, Object tag) {
        // Without a network the request is never built. A toast is shown and listener gets
        // onFailure with an empty string, so listener must not be null.
        if (!NetUtil.isNetworkAvailable()) {
            ToastUtil.showToast("暂无网络");
            listener.onFailure("");
            return;
        }

            // Uses the LVD_URL service with a JSON body. The response arrives as a raw String, so
            // commonDispose does the code checks.
            Call call = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).
                    getSpeUrlService(MTConst.LVD_URL, CommonApi.class).
                    getServerJsonData(HRetrofitNetHelper.createReqJsonBody(params), relativeUrl);
            commonDispose( call, listener);
            CallHelper.putCall(call, tag);

    }


    public static void getJsonDataTagWithParams(Map<String, Object> params, String relativeUrl,
                                                RetrofitCallBack<String> listener, Object tag) {
        // Registers the Call with CallHelper by default, since isAdd is passed as true.
        getJsonDataTagWithParams(params, relativeUrl, listener, tag, true);
    }

    public static void getJsonDataTagWithParams(Map<String, Object> params, String relativeUrl,
                                                RetrofitCallBack<String> listener, Object tag, boolean isAdd) {
        if (!NetUtil.isNetworkAvailable()) {
            ToastUtil.showToast("暂无网络");
            listener.onFailure("");
            return;
        }

        Call call;
        // For a logged-in user, the auth token is added as the token query parameter; otherwise
        // the same path is posted without it.
        if (MTUserInfoManager.getInstance().isLogin()) {
            call = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).
                    getSpeUrlService(MTConst.LVD_URL, CommonApi.class).
                    getServerJsonDataWithParams(HRetrofitNetHelper.createReqJsonBody(params), relativeUrl,
                            MTUserInfoManager.getInstance().getAuthToken());
        } else {
            call = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).
                    getSpeUrlService(MTConst.LVD_URL, CommonApi.class).
                    getServerJsonData(HRetrofitNetHelper.createReqJsonBody(params), relativeUrl);
        }
        commonDispose( call, listener);
        // With isAdd false the Call is never handed to CallHelper, so it is not tracked under tag.
        if (isAdd){
            CallHelper.putCall(call, tag);
        }

    }

    public static void getJsonDataTagWithFile(File file, Map<String, Object> params, String relativeUrl,
                                              RetrofitCallBack<String> listener, Object tag) {

        // Builds a multipart form. Each params entry becomes a text part from its value's
        // toString, so a null value throws NullPointerException before any request is sent; the
        // file follows as the img part.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key).toString());
        }

        // MediaType.parse() 里面是上传的文件类型。
        // 这里的img是上传的服务器文件命名，方便后台处理
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"img\";filename=\"img.jpg\""),
                body);


        // Sends the multipart body to the LVD_URL service with the current auth token as the token
        // query parameter.
        Call call = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).
                getSpeUrlService(MTConst.LVD_URL, CommonApi.class).
                getServerJsonDataWithParams(builder.build(), relativeUrl,
                        MTUserInfoManager.getInstance().getAuthToken());
        commonDispose( call, listener);
        CallHelper.putCall(call, tag);

    }

    /**
     * Enqueues call asynchronously and maps the raw String body onto listener. It does not
     * register the Call, so callers do that themselves.
     */
    public static void commonDispose(Call call, final RetrofitCallBack<String> listener) {

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String resp = response.body();
                // An empty or null body, which includes a non-2xx response since Retrofit leaves
                // body() null there, fails with that body as the message.
                if (!TextUtils.isEmpty(resp)) {
                    JSONObject json;
                    // Parse errors are caught and treated like a null object. A non-JSON body,
                    // such as an HTML page, therefore reaches onFailure with the raw text instead
                    // of throwing inside the callback.
                    try {
                        json = JSON.parseObject(resp);
                    } catch (RuntimeException e) {
                        json = null;
                    }
                    if (json == null) {
                        listener.onFailure(resp);
                        return;
                    }
                    String resultCode = null;
                    if (json.containsKey("code")) {
                        resultCode = json.getString("code");
                    }
                    // The code field is checked in this order. A missing or empty code fails with
                    // the raw body. 8200 passes the result field as a string, or an empty string
                    // if absent. 990506 passes two spaces to onSuccess. 9020501 and 9043001 fail
                    // with msg and show no toast. Any other code toasts msg and fails with it.
                    // getString turns a numeric code into text, so {"code":8200,"result":[1,2]}
                    // yields onSuccess("[1,2]").
                    if (TextUtils.isEmpty(resultCode)) {
                        listener.onFailure(resp);
                    } else if ("8200".equals(resultCode)) {
                        listener.onSuccess(json.containsKey("result") ? json.getString("result") : "");
                    } else if ("990506".equals(json.getString("code"))) {
                        listener.onSuccess("  ");
                    } else if ("9020501".equals(resultCode) || "9043001".equals(resultCode)) {
                        listener.onFailure(json.getString("msg"));
                    } else {
                        ToastUtil.showToast(json.getString("msg"));
                        listener.onFailure(json.getString("msg"));
                    }
                } else {
                    listener.onFailure(resp);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failures whose message contains Canceled, the text OkHttp gives a cancelled
                // call, are dropped. Other failures pass the Throwable's toString, and a null
                // message still reports.
                if (listener!=null&&t!=null&&(t.getMessage()==null||!t.getMessage().contains("Canceled"))){
                    listener.onFailure(t.toString());
                }
            }
        });

    }
    /**
     * 刷新时根据数据源来判断是否可以继续上拉加载
     *
     * @param dataRes
     * @param view
     * @param <T>
     */
    public static <T> void refreshLoadView(List<T> dataRes, FrameLayout view) {
        // Example: with ResultCount 8, a page of 5 items disables load-more, and a page of 8 or
        // more enables it; views of any other type are left alone.
        if (dataRes.size() < ResultCount) {
            if (view instanceof PtrRefreshRecyclerView) {
                ((PtrRefreshRecyclerView) view).disableLoadmore();
            } else if (view instanceof PtrRefreshGridRecyclerView) {
                ((PtrRefreshGridRecyclerView) view).disableLoadmore();
            }

        } else {
            if (view instanceof PtrRefreshRecyclerView) {
                ((PtrRefreshRecyclerView) view).enableLoadmore();
            } else if (view instanceof PtrRefreshGridRecyclerView) {
                ((PtrRefreshGridRecyclerView) view).enableLoadmore();
            }
        }
    }

    /**
     * 成功结束刷新/加载
     *
     * @param view
     */
    public static void refreshView(FrameLayout view, boolean isRefresh) {
        // isRefresh true only ends the pull-to-refresh animation. False is taken as the end of a
        // load-more and turns load-more off instead.
        if (isRefresh) {
            if (view instanceof PtrRefreshRecyclerView) {
                ((PtrRefreshRecyclerView) view).mPtrFrameLayout.refreshComplete();
            } else if (view instanceof PtrRefreshGridRecyclerView) {
                ((PtrRefreshGridRecyclerView) view).mPtrFrameLayout.refreshComplete();
            }
        } else {
            if (view instanceof PtrRefreshRecyclerView) {
                ((PtrRefreshRecyclerView) view).disableLoadmore();
            } else if (view instanceof PtrRefreshGridRecyclerView) {
                ((PtrRefreshGridRecyclerView) view).disableLoadmore();
            }
        }
    }

    public static void getServerCustom(final Map<String, Object> params, final String url,
                                       final RetrofitCallBack<String> listener, final String tag) {
        // Same offline handling as getJsonDataTag: toast, onFailure with an empty string, and no
        // request.
        if (!NetUtil.isNetworkAvailable()) {
            ToastUtil.showToast("暂无网络");
            listener.onFailure("");
            return;
        }

        // The post runs synchronously inside the Observable on an io thread, and the listener
        // callbacks run on the main thread through observeOn.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String response = null;
                try {
                    String baseUrl;
                    // The base URL follows the first matching substring, checked in the order
                    // .lvs, .uds, .ucs. For example, live/get_authors_info.lvs goes to LVCS_URL,
                    // and a path with none of these suffixes gets a fixed fallback base.
                    if (url.contains(".lvs")) {
                        baseUrl = MTConst.LVCS_URL;
                    } else if (url.contains(".uds")) {
                        baseUrl = MTConst.UDS_URL;
                    } else if (url.contains(".ucs")) {
                        baseUrl = MTConst.UCS_URL;
                    } else {
                        baseUrl = "http://192.168.13.46:8280/";
                    }
                    response = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext()).
                            post(baseUrl + url, params, tag);
                    subscriber.onNext(response);

                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String response) {
                        // Unlike commonDispose, a result key wins whatever the code:
                        // {"code":"1","result":"x"} gives onSuccess("x"). Without result, code
                        // 8200 gives onSuccess(""), and anything else toasts msg and fails with
                        // it.
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject json = JSON.parseObject(response);
                            if (json.containsKey("result")) {
                                listener.onSuccess(json.getString("result"));
                            } else if (json.containsKey("code") && "8200".equals(json.getString("code"))) {
                                listener.onSuccess("");
                            } else {
                                ToastUtil.showToast(json.getString("msg"));
                                listener.onFailure(json.getString("msg"));
                            }

                        } else {
                            listener.onFailure(response);
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error is logged with an empty tag before the filter below.
                        YisLoger.logTagE("", e.toString());
                        // Errors whose text contains "Socket closed" (a cancelled call) show no toast
                        // and reach no listener.
                        if (!e.toString().contains("Socket closed")) {
                            ToastUtil.showToast(e.toString());
                            listener.onFailure(e.toString());
                        }

                    }
                });


    }


    /**
     * Uses IPostApi's token-carrying call for a logged-in user and the plain one otherwise, both
     * against LVD_URL. It then hands the Observable to doObservable with the bean class used for
     * parsing.
     */
    public static <T> void getRetrofitData(final Map<String, Object> params, final String relativeUrl, final Class<T> clz) {
        HRetrofitNetHelper retrofitHelper = HRetrofitNetHelper.getInstance(
                BaseApplication.getAppContext());
        Observable<BaseNetResponse<String>> observable;
        if (MTUserInfoManager.getInstance().isLogin()) {
            observable = retrofitHelper.getSpeUrlService(MTConst.LVD_URL, IPostApi.class).
                    getDataWithParam(HRetrofitNetHelper.createReqJsonBody(params), relativeUrl,
                            MTUserInfoManager.getInstance().getAuthToken());

        } else {
            observable = retrofitHelper.getSpeUrlService(MTConst.LVD_URL, IPostApi.class).
                    getDataSimple(HRetrofitNetHelper.createReqJsonBody(params), relativeUrl);
        }
        doObservable(observable, clz);
    }

    private static <T> void doObservable(Observable<BaseNetResponse<String>> observable, final Class<T> clz) {
        // Maps a response to a list of clz beans parsed from its result string when isOk,
        // otherwise to null. TransFormerUtil's transformer sets the threads before subscribing.
        observable.map(new Func1<BaseNetResponse<String>, List<T>>() {
            @Override
            public List<T> call(BaseNetResponse<String> response) {
                if (response.isOk()) {
                    return FastJSONParser.getBeanList(response.getResult(), clz);
                }
                return null;
            }
        })
                .compose(TransFormerUtil.<List<T>>schedulersTransformer())
                .subscribe(new BaseSubscriber<List<T>>() {

                    @Override
                    public void onNext(List<T> ts) {
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }
}
