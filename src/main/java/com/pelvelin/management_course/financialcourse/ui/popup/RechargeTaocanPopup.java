/*
 * Asks the user to confirm buying a package, showing the package name, its amount and the current
 * balance. Both value rows are built by MTUserInfoManager.getSpnforBuyTancan1, which takes a label
 * prefix, an amount and a third int argument that differs between the two rows. Confirm reports
 * code 2 to the listener and closes; cancel just closes.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.TaocanBean;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;

/**
 * 信息作者充值 - 弹框
 */

public class RechargeTaocanPopup extends BasePopu {

    public RechargeTaocanPopup(FrameActivity act) {
        // The popup spans the full width and wraps its content height.
        super(act, R.layout.layout_pop_recharge_taocan, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void init() {

        findViewsId(R.id.tv_pop_common_cancel, true);
        findViewsId(R.id.tv_pop_common_sure, true);
    }

    public void updateTaocanViews(TaocanBean data) {

        // If data is null, the views keep their earlier text.
        if (data != null) {
            setText(R.id.tv_pop_recharge_title, "【" + data.getPackage_name() + "】");
            setText(R.id.tv_pop_recharge_taocan_values, MTUserInfoManager.getSpnforBuyTancan1("( 价值", data.getAmount(),-1));
            // The balance is truncated to long before formatting, as in RechargePopup.
            setText(R.id.tv_pop_recharge_balance, MTUserInfoManager.getSpnforBuyTancan1("( 你当前余额", (long) MTUserInfoManager.getBalance(),-7171438));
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
                // Unlike RechargePopup, no click statistic is recorded here. The popup closes
                // whether or not a listener is set.
                if (listener != null)
                    listener.onPupClick(2);
                dismiss();
                break;
        }
    }
}
