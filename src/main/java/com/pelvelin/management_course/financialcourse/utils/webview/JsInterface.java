package com.pelvelin.management_course.financialcourse.utils.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 以"Java2JS"注入网页的对象: 网页取token, 网页设置标题(宿主实现Js2JavaInterface时)
 */
public class JsInterface {
    private final String token;
    private Activity mActivity;

    public JsInterface(String token) {
        this.token = token;
    }

    public JsInterface(String token, Activity act) {
        this.token = token;
        this.mActivity = act;
    }

    @JavascriptInterface
    public String getToken() {
        return token;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        if (mActivity instanceof Js2JavaInterface) {
            ((Js2JavaInterface) mActivity).setTitle(title);
        }
    }

    public interface Js2JavaInterface {
        void setTitle(String title);
    }
}
