/*
 * Shows the same login prompt as WarmLoginDialog, but as a popup window at full width and content
 * height. init registers the cancel and confirm buttons and sets the default texts. Confirm
 * dismisses the popup and opens LoginActivity through mActivity, which updateParentAct can point
 * at another activity.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.LoginActivity;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;

public class WarmLoginPopup extends BasePopu {

    public WarmLoginPopup(FrameActivity act) {
        super(act,R.layout.layout_pop_login,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void init() {
        findViewsId(R.id.tv_pop_common_cancel,true);
        findViewsId(R.id.tv_pop_common_sure,true);
        setText(R.id.tv_pop_recharge_title,"此视频需要登录才能购买");
        setText(R.id.tv_pop_common_sure,"登录");
    }

    /**
     * Later confirm clicks start LoginActivity from whichever activity was set last.
     */
    public void updateParentAct(FrameActivity act){
        this.mActivity = act;
    }
    public void updateView(String content) {
        // Overwrites the default title set in init.
        setText(R.id.tv_pop_recharge_title,content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_common_cancel:
                dismiss();
                break;
            case R.id.tv_pop_common_sure:
                dismiss();
                mActivity.startAct(LoginActivity.class);
                break;
        }
    }
}
