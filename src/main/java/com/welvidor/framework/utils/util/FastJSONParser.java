/*
 * Wraps fastjson parsing so that blank input gives null for one object and an empty list for many,
 * without calling the parser.
 */
package com.welvidor.framework.utils.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson 解析
 */
public class FastJSONParser {

    /** 空文本返回 null */
    public static <T> T getBean(String json, Class<T> cls) {
        // Whitespace-only text also counts as empty, so "  " returns null without being parsed.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim())) {
            return null;
        }
        return JSON.parseObject(json, cls);
    }

    /** 返回 ArrayList；空文本返回空列表 */
    public static <T> List<T> getBeanList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim())) {
            return new ArrayList<T>();
        }
        List<T> list = JSON.parseArray(json, cls);
        // A null from parseArray becomes an empty list, so this method never returns null.
        return list == null ? new ArrayList<T>() : list;
    }

    public static String convertObjToJson(Object obj) {
        return JSON.toJSONString(obj);
    }
}
