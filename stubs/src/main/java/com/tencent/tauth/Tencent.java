/* Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect): plain, never signs in or shares. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

/** No QQ here: login and share start nothing and never call their listeners. */
public class Tencent {
    private String token;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token != null && openId != null;
    }

    /** -1: not started. */
    public int login(Activity activity, String scope, IUiListener listener) {
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
    }

    public QQToken getQQToken() {
        return new QQToken();
    }

    public void setAccessToken(String token, String expiresIn) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
