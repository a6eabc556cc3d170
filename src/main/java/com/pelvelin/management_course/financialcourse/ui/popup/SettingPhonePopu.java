/*
 * Shows a small centred popup that dims the activity window and closes itself three seconds after
 * each showBottom call. Tapping its root area reports code 2 to the popup listener.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;

/**
 * 一键设号 弹框
 */
public class SettingPhonePopu extends BasePopu {

    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
     * calls showBottom.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public SettingPhonePopu(FrameActivity act) {
        super(act, R.layout.popu_setting_phone, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void showBottom() {
        // Nothing is shown once the activity is finishing, which avoids attaching a window to a
        // dying activity.
        if (!mActivity.isFinishing()) {
            setAnimationStyle(R.style.Popup_Animation_UpDown);
            // Centred on the decor view, shifted vertically by the navigation-bar height inherited
            // from BasePopu.
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, heightNavigationBar);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            // Dims the activity behind the popup by setting its window alpha to 0.7.
            lp.alpha = 0.7f;
            mActivity.getWindow().setAttributes(lp);
            update();

            // auto-dismiss after 3 seconds
            mHandler.removeCallbacksAndMessages(null);
            // Pending callbacks were cleared just before this, so calling showBottom again
            // restarts the 3000 ms timer instead of stacking dismissals.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SettingPhonePopu.this.dismiss();
                }
            }, 3000);
        }
    }

    @Override
    protected void init() {

        findViewsId(R.id.rl, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.rl:

                // The listener is used without a null check, so it must be set before the popup
                // can be tapped. Tapping does not close the popup; the timer still does.
                listener.onPupClick(2);
                break;
        }
    }


}
