/*
 * Handles the outcome of a Tencent login. On success it copies the access token, its expiry and
 * the openid from the response into the shared Tencent instance. It then requests the user's
 * profile with that token and keeps the nickname and figure URL. The order matters because
 * getUserInfo reads the token the first step just stored. Errors and cancellation only show a
 * toast.
 */
package com.pelvelin.management_course.financialcourse.utils.login;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.welvidor.framework.utils.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ITecentListener implements IUiListener {

    private Context mContext;

    /**
     * Both stay null until the profile callback fills them, which happens after onComplete has
     * returned.
     */
    private String nickName, figureurl;
    private Tencent mTencent;

    public ITecentListener(Tencent mTencent) {
        this.mContext = BaseApplication.getAppContext();
        this.mTencent = mTencent;

    }

    @Override
    public void onComplete(Object o) {
        ToastUtil.showToast("授权成功！");
        // The cast assumes the SDK delivers a JSONObject; any other payload type throws
        // ClassCastException here.
        JSONObject jsonObject = (JSONObject) o;
        initOpenidAndToken(jsonObject);
        getUserInfo();

    }

    @Override
    public void onError(UiError uiError) {
        ToastUtil.showToast("授权出错！");
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast("授权取消！");
    }

    /**
     * All three keys are read before either setter runs, so a missing key throws before the
     * Tencent instance changes and leaves its earlier token and openid in place.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openid = jsonObject.getString("openid");
            mTencent.setAccessToken(token, expires);
            mTencent.setOpenId(openid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getUserInfo() {

        QQToken mQQToken = mTencent.getQQToken();
        UserInfo userInfo = new UserInfo(BaseApplication.getAppContext(), mQQToken);
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(final Object o) {

                JSONObject userInfoJson = (JSONObject) o;
                try {
                    // If nickname is missing, figureurl is never read, but the success log and
                    // toast below still run.
                    nickName = userInfoJson.getString("nickname");
                    figureurl = userInfoJson.getString("figureurl");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("GET_QQ_INFO_ERROR", "获取qq用户信息成功");

                Toast.makeText(mContext, "获取qq用户信息成功", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onError(UiError uiError) {
                Log.e("GET_QQ_INFO_ERROR", "获取qq用户信息错误");
                Toast.makeText(mContext, "获取qq用户信息错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Log.e("GET_QQ_INFO_CANCEL", "获取qq用户信息取消");
                Toast.makeText(mContext, "获取qq用户信息取消", Toast.LENGTH_SHORT).show();

            }
        });
    }

}
