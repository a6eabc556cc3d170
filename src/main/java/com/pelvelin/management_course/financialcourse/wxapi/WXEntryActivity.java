package com.pelvelin.management_course.financialcourse.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvelin.management_course.financialcourse.bean.event.WechatEvent;
import com.pelvelin.management_course.financialcourse.ui.act.PayActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调(登录授权、分享): 授权成功时把code以WechatEvent发出
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayActivity.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            WechatEvent event = new WechatEvent(WechatEvent.WX_LOGIN_CODE);
            event.code = ((SendAuth.Resp) resp).code;
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
