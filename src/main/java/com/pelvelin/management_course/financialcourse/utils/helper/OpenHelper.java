/*
 * Opens TopxlcWebActivity on a web page, passing the page address under "Base_url" and the title
 * text under "titleView" in a Bundle. One method opens the decision page and the other a package
 * detail page.
 */
package com.pelvelin.management_course.financialcourse.utils.helper;

import android.os.Bundle;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.TopxlcWebActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.welvidor.framework.base.FrameActivity;

/**
 * 跳转相关逻辑
 */

public class OpenHelper {

    public static void startToDbt(FrameActivity act) {
        Bundle mBundle = new Bundle();
        mBundle.putString("Base_url", MTConst.DECISION_WEB_URL);
        mBundle.putString("titleView", act.getString(R.string.str_lhz_pilot));
        act.startAct(TopxlcWebActivity.class, mBundle);
    }

    public static void startToThk(FrameActivity act,int packet_id) {
        Bundle mBundle = new Bundle();
        // The package id is appended as a query parameter: an id of 12 gives TAO_HAO_KE_INFO
        // followed by "?package_id=12".
        mBundle.putString("Base_url", MTConst.TAO_HAO_KE_INFO+"?package_id="+packet_id);
        mBundle.putString("titleView", act.getString(R.string.main_page7));
        act.startAct(TopxlcWebActivity.class, mBundle);
    }
}
