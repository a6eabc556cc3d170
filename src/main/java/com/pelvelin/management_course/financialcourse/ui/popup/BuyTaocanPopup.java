/*
 * Asks the user to confirm buying a package, showing its name, the amount to be deducted and the
 * current balance. updateTaocanViews fills those texts, and continueTaocanView switches the
 * wording for a package the user already holds. Confirming closes the popup and reports code 2 to
 * the inherited listener; cancelling only closes it.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.TaocanBean;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.string.DensityUtils;

public class BuyTaocanPopup extends BasePopu {
    public BuyTaocanPopup(FrameActivity act) {
        // The width is MATCH_PARENT, so the popup spans the full width and wraps its height.
        super(act, R.layout.layout_taocan_buy, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void init() {
        findViewsId(R.id.tv_pop_common_cancel, true);
        findViewsId(R.id.tv_pop_common_sure, true);
        // Only init sets this label. After continueTaocanView renames it, nothing else in this
        // class sets it back, and updateTaocanViews leaves it as it is.
        setText(R.id.tv_pop_common_sure, "确定");
        // RelativeLayout.LayoutParams only fit if the row's parent is a RelativeLayout. The -1 is
        // MATCH_PARENT, and the height comes from DensityUtils.getAutoSizePx(172).
        findViewsId(R.id.ll_bottom_btn_root, false).setLayoutParams(new RelativeLayout.LayoutParams(-1, DensityUtils.getAutoSizePx(172)));
    }

    public void updateTaocanViews(TaocanBean datas) {
        // The package name is wrapped in corner brackets; the two lines below build styled spans
        // through MTUserInfoManager.
        setText(R.id.tv_pop_buy_taocan_title, "【" + datas.getPackage_name() + "】");
        setText(R.id.tv_pop_buy_taocan_values, MTUserInfoManager.getSpnforBuyTancan2("将扣除您", datas.getAmount(), 80, 42));
        setText(R.id.tv_pop_buy_taocan_balance, MTUserInfoManager.getSpnforBuyTancan1("( 你当前余额", (long) MTUserInfoManager.getBalance(), 0XFF929292));
    }
    public void continueTaocanView() {
        setText(R.id.tv_pop_buy_taocan_title, "您已经开通过此套餐, 是否继续购买");
        setText(R.id.tv_pop_common_sure, "继续");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_common_cancel:
                BuyTaocanPopup.this.dismiss();
                break;
            case R.id.tv_pop_common_sure:
                // Dismissed before notifying, so the listener acts with the popup already closed.
                // The listener is inherited and is checked for null.
                BuyTaocanPopup.this.dismiss();
                if(listener != null){
                    listener.onPupClick(2);
                }

                break;
        }
    }
}
