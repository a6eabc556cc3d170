/*
 * A notice popup whose title and styled content depend on a type code. Types 1 and 2 each set
 * their own texts; any other value leaves the layout's texts as they are. The confirm button
 * closes the popup.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.advanced.SpanUtils;

/**
 * 提示是否是vip用户的弹窗提示框
 */

public class VipHintPopup extends BasePopu {

    public VipHintPopup(FrameActivity act) {
        super(act, R.layout.layout_pop_vip_hint, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void init() {}

    /**
     * Type 1 sets one bold sentence. Type 2 builds a mixed span in which the highlighted words
     * take the theme color.
     */
    public void updateView(int types) {
        switch (types) {
            case 1:
                setText(R.id.tv_pop_vip_title, "您为该直播间的高级用户");
                setText(R.id.tv_pop_vip_content, new SpanUtils().append("可直接观看").setBold()
                        .create());
                break;
            case 2:
                setText(R.id.tv_pop_vip_title, "您曾购买该导师同等价值的套餐");
                // Each setForegroundColor or setBold call styles the segment appended just before
                // it, so only the last two segments are bold.
                setText(R.id.tv_pop_vip_content, new SpanUtils()
                        .append("可").setForegroundColor(0xff000000)
                        .append("免费").setForegroundColor(Helper.getResColor(R.color.color_select_main))
                        .append("观看该导师的").setForegroundColor(0xff000000)
                        .append("VIP").setForegroundColor(Helper.getResColor(R.color.color_select_main)).setBold()
                        .append("直播间").setForegroundColor(0xff000000).setBold()
                        .create());
                break;

            default:
        }
        // The confirm button's click listener is attached here rather than in init, so it works
        // only after updateView has run at least once.
        findViewsId(R.id.tv_pop_vip_sure, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_vip_sure:
                dismiss();
                break;
        }
    }
}
