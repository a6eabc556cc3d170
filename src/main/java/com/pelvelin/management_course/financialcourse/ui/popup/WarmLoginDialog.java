/*
 * Shows a two-button dialog that asks the user to log in before buying a video. The cancel button
 * only closes it, and the confirm button closes it and opens LoginActivity through the owning
 * activity. getViewIds supplies the layout, and initView wires both buttons to onClick and sets
 * the default title and button texts. updateView can replace the title afterwards.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.View;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.LoginActivity;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.helper.ViewBindHelper;

public class WarmLoginDialog extends FrameDialog {

    public WarmLoginDialog(FrameActivity context ) {
        super(context);
    }

    @Override
    protected int getViewIds() {
        return R.layout.layout_pop_login;
    }

    @Override
    protected void initView() {
        // Both buttons go to onClick below, which tells them apart by view id.
        ViewBindHelper.findViews(getWindow().getDecorView(),R.id.tv_pop_common_cancel).setOnClickListener(this);
        ViewBindHelper.findViews(getWindow().getDecorView(),R.id.tv_pop_common_sure).setOnClickListener(this);
        ViewBindHelper.setText(getWindow().getDecorView(),R.id.tv_pop_recharge_title,"此视频需要登录才能购买");
        ViewBindHelper.setText(getWindow().getDecorView(),R.id.tv_pop_common_sure,"登录");
    }

    public void updateView(String content) {
        // Overwrites the default title set in initView; like the other lookups, it finds the view
        // in the dialog window's decor view.
        ViewBindHelper.setText(getWindow().getDecorView(),R.id.tv_pop_recharge_title,content);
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
