/*
 * Stores the Weibo OAuth access token string in private SharedPreferences and rebuilds an
 * Oauth2AccessToken from it. Only the token string is saved and read back.
 */
package com.welvidor.framework.utils.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博授权 Token 的保存与读取
 */
public class SinaTokenKeeper {

    private static final String SP_NAME = "com_weibo_sdk_android";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    public static void writeAccessToken(Context ctx, Oauth2AccessToken token) {
        if (token == null) {
            return;
        }
        ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCESS_TOKEN, token.getToken()).apply();
    }

    /** 没有保存过时返回 null */
    public static Oauth2AccessToken readAccessToken(Context ctx) {
        // A missing key and an empty stored token both lead to null below.
        String token = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_ACCESS_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCESS_TOKEN, token);
        return Oauth2AccessToken.parseAccessToken(bundle);
    }
}
