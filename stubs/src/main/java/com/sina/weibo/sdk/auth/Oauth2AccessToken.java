/* Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): plain, never signs in or shares. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String token = "";

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken t = new Oauth2AccessToken();
        if (values != null && values.getString("access_token") != null) {
            t.token = values.getString("access_token");
        }
        return t;
    }

    public String getToken() {
        return token;
    }
}
