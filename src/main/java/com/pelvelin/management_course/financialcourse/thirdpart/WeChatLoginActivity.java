/*
 * An activity that only starts a WeChat sign-in and closes. It shows no layout of its own.
 */
package com.pelvelin.management_course.financialcourse.thirdpart;

import com.pelvelin.management_course.financialcourse.ui.act.PayActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.ToastUtil;

/**
 * 微信登录: 发起授权请求后关闭; 授权结果由wxapi.WXEntryActivity以WechatEvent发出
 */
public class WeChatLoginActivity extends FrameActivity {

    /**
     * This is left empty because the activity finishes inside initViews before anything is shown.
     */
    @Override
    protected void setRootView() {
    }

    @Override
    public void initViews() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, PayActivity.WX_APP_ID, false);
        if (api.isWXAppInstalled()) {
            api.registerApp(PayActivity.WX_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for permission to read the user's profile, not only the
            // openid.
            req.scope = "snsapi_userinfo";
            // WeChat returns this state string with the auth response, so the receiver can match
            // it to this request.
            req.state = "wechat_login";
            api.sendReq(req);
        } else {
            ToastUtil.showToast("请先安装微信客户端");
        }
        // This runs in both branches, so the screen closes whether or not the request was sent.
        finish();
    }
}
