/* Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): plain, never signs in or shares. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
