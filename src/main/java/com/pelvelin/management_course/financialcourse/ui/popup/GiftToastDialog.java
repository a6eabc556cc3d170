/*
 * Builds a small dialog pinned to the top-left corner of the window from a gift toast layout that
 * holds an avatar, a text view and a root linear layout. FrameDialog is given the gift_dialog
 * theme and the layout id. initView looks up the three child views after the parent's own setup,
 * and initLocation sizes and places the window. Callers reach the views through the getters and
 * fill them in.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.tencent.qcloud.suixinbo.ui.view.ShapedImageView;
import com.welvidor.framework.base.FrameActivity;

public class GiftToastDialog extends FrameDialog {
    ShapedImageView mAvatar;
    TextView mContent;
    LinearLayout mRootLinear;

    public GiftToastDialog(FrameActivity context) {
        super(context, R.style.gift_dialog);
    }

    @Override
    protected int getViewIds() {
        return R.layout.layout_pop_gift_toast;
    }

    @Override
    protected void initView() {
        super.initView();
        mAvatar = findViews(R.id.touxiang);
        mContent = findViews(R.id.content);
        mRootLinear = findViews(R.id.root_linear);
    }

    public TextView getmContent() {
        return mContent;
    }

    public ShapedImageView getmAvatar() {
        return mAvatar;
    }

    public LinearLayout getmRootLinear() {
        return mRootLinear;
    }

    @Override
    protected void initLocation() {
        // Both width and height wrap the content. With TOP|LEFT gravity, x 20 and y 70 are offsets
        // from that corner.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
        params.x = 20;
        params.y = 70;
    }

}
