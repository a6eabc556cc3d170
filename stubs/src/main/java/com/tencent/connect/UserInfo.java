/* Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect): plain, never signs in or shares. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    /** No QQ here: the listener is never called. */
    public void getUserInfo(IUiListener listener) {
    }
}
