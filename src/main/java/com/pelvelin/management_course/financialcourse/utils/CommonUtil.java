package com.pelvelin.management_course.financialcourse.utils;

import android.net.Uri;
import android.os.Bundle;

import com.pelvelin.management_course.financialcourse.ui.act.BannerWebActivity;
import com.welvidor.framework.base.FrameActivity;

public class CommonUtil {

    /**
     * Opens the service terms page for a product, with its name and price in the query.
     */
    public static void initServiceView(String name, int price, FrameActivity act) {
        Bundle mBundle = new Bundle();
        mBundle.putString("Base_url", MTConst.VIDEO_SERVICE_CLAUS + "?name=" + Uri.encode(name) + "&price=" + price);
        mBundle.putString("titleView", "服务条款");
        act.startAct(BannerWebActivity.class, mBundle);
    }
}
