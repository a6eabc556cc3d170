/*
 * Opens a fixed partner app with user, author, type and target ids as launch extras, or sends the
 * user to its app-market page if it cannot be launched. Also creates an IWXAPI instance.
 */
package com.welvidor.framework.utils.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvidor.framework.base.FrameActivity;

/**
 * 启动合作应用（决策工具）；微信接口
 */
public class HelperUtil {

    private static final String PACKAGE_NAME = "com.mintcode.moneytree";
    private static final String MARKET_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=" + PACKAGE_NAME;

    /**
     * 已安装则带上用户、作者（主播）、类型与视频（房间）id 启动它，否则打开应用市场
     */
    public static void doStartApplicationWithPackageName(FrameActivity act, long userId, long authorId, int type, long targetId) {
        Intent intent = act.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        // A null launch intent means the package is not installed or has no launcher activity;
        // both cases go to the market.
        if (intent == null) {
            ThreePartStartUtil.openApplicationMarket(PACKAGE_NAME, MARKET_URL);
            return;
        }
        intent.putExtra("user_id", userId);
        intent.putExtra("author_id", authorId);
        intent.putExtra("type", type);
        intent.putExtra("target_id", targetId);
        act.startActivity(intent);
    }

    /** 调用方随后自行 registerApp */
    public static IWXAPI getIWXAPI(Context ctx) {
        // A null app id is passed, so the returned API has no id until the caller registers one.
        return WXAPIFactory.createWXAPI(ctx, null);
    }
}
