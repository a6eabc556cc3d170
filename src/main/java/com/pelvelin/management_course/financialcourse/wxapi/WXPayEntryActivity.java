package com.pelvelin.management_course.financialcourse.wxapi;

import android.content.Intent;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.PayActivity;
import com.pelvelin.management_course.financialcourse.ui.fragment.wxpay_fragment.WxPayFailFragment;
import com.pelvelin.management_course.financialcourse.ui.fragment.wxpay_fragment.WxPaySuccessFragment;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;

/**
 * 微信支付结果页: 按返回码显示成功或失败页面
 */
public class WXPayEntryActivity extends FrameActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_wxpay_entry);
    }

    @Override
    public void initViews() {
        api = WXAPIFactory.createWXAPI(this, PayActivity.WX_APP_ID);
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
    }

    @Override
    public void onResp(BaseResp resp) {
        FrameFragment fg = resp.errCode == 0 ? new WxPaySuccessFragment() : new WxPayFailFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_wxpay_entry_root, fg).commitAllowingStateLoss();
    }
}
