/*
 * Asks the user to confirm paying for a video, showing the video's name, its price and the current
 * balance. On confirm it reports code 2 to the popup listener, records a submit-pay click
 * statistic, and closes.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.db.entity.VideoBean;

/**
 * 信息作者充值 - 弹框
 */

public class RechargePopup extends BasePopu {

    /**
     * The popup spans the full width and wraps its content height.
     */
    public RechargePopup(FrameActivity act) {
        super(act, R.layout.layout_pop_recharge, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void init() {

        findViewsId(R.id.tv_pop_common_cancel, true);
        findViewsId(R.id.tv_pop_common_sure, true);
    }

    /**
     * If data is null, the views keep whatever text they already had.
     */
    public void updateViews(VideoBean data) {

        if (data != null) {
            setText(R.id.tv_pop_recharge_title, "【" + data.getVideo_name() + "】");
            setText(R.id.tv_pop_recharge_values, MTUserInfoManager.getColorStrByMoney(data.getVideo_price()));
            // The balance is cast to long before formatting, so any fractional part is dropped.
            setText(R.id.tv_pop_recharge_balance, MTUserInfoManager.getStringByMoney((long) MTUserInfoManager.getBalance()));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_pop_common_cancel://关闭弹框
                dismiss();
                break;
            case R.id.tv_pop_common_sure:
                if (listener != null) {
                    // The click statistic is recorded only when a listener is set. The popup
                    // closes in either case.
                    listener.onPupClick(2);
                    DataHelper.doStatisticsClickEvent(this,EnumHelper.ClickType.submitPayBtn);//上传数据
                }
                dismiss();
                break;
        }
    }
}
