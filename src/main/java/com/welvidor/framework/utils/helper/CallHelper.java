/*
 * Keeps a static registry of in-flight Retrofit calls grouped under string keys, so that all calls
 * started under one tag can be cancelled together. putCall files a call under the key that getKey
 * gives. cancelCall drops the whole group and cancels whichever calls are still reachable. Both
 * methods are synchronized on the class, so the shared map is changed by one thread at a time.
 */
package com.welvidor.framework.utils.helper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 按 tag 记录进行中的请求，以便取消。tag 不是 String 时以其类的简单类名为键（null 为 ""）。
 */
public class CallHelper {

    /**
     * Weak references let a finished call be garbage collected while it is still listed; putCall
     * prunes the cleared entries.
     */
    private static final Map<String, List<WeakReference<Call>>> mCalls = new HashMap<String, List<WeakReference<Call>>>();

    private static String getKey(Object tag) {
        if (tag == null) {
            return "";
        }
        // Tags of the same class share one key, so two instances of one screen class are cancelled
        // together.
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static synchronized void putCall(Call call, Object tag) {
        String key = getKey(tag);
        List<WeakReference<Call>> list = mCalls.get(key);
        if (list == null) {
            list = new ArrayList<WeakReference<Call>>();
            mCalls.put(key, list);
        }
        // 已结束并被回收的请求不再保留
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).get() == null) {
                list.remove(i);
            }
        }
        list.add(new WeakReference<Call>(call));
    }

    public static synchronized void cancelCall(String tag) {
        // The tag is used as the key directly, without getKey; to cancel calls put under a
        // non-String tag, pass that class's simple name. Because the group is removed, a second
        // cancel with the same tag does nothing until new calls are put.
        List<WeakReference<Call>> list = mCalls.remove(tag);
        if (list == null) {
            return;
        }
        for (WeakReference<Call> ref : list) {
            Call call = ref.get();
            if (call != null) {
                call.cancel();
            }
        }
    }
}
