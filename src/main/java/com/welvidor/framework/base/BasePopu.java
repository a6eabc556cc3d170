/*
 * Base for popup windows shown over a FrameActivity: the constructor sets the content, makes the
 * popup dismissible by outside touches, measures the navigation bar and then calls the subclass's
 * init. showLocation places it against the activity's decor view and dims the window to 0.7 alpha;
 * dismiss restores full alpha only if the popup was showing. showCustomLoacion centres it above a
 * view without dimming.
 */
package com.welvidor.framework.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;

/**
 * PopupWindow 基类: 构造时设置内容并调用 init()
 */
public abstract class BasePopu extends PopupWindow implements View.OnClickListener {

    protected FrameActivity mActivity;
    protected OnPupClickListener listener;
    protected int heightNavigationBar;

    public BasePopu(FrameActivity act, int layoutResId, int width, int height) {
        this(act, LayoutInflater.from(act).inflate(layoutResId, null), width, height);
    }

    public BasePopu(FrameActivity act, View contentView, int width, int height) {
        super(contentView, width, height, true);
        mActivity = act;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        heightNavigationBar = getNavigationBarHeight();
        // init runs inside this constructor, before subclass field initializers, which can
        // overwrite anything init assigned; mActivity and heightNavigationBar are already set
        // here.
        init();
    }

    protected abstract void init();

    /**
     * 实际显示的导航栏高度 (屏幕真实高度与可用高度之差)
     */
    private int getNavigationBarHeight() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // E.g. a real height of 1920 and a usable height of 1794 give 126; the max turns a
        // negative difference into 0.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewsId(int id, boolean clickable) {
        View v = getContentView().findViewById(id);
        if (clickable) {
            v.setOnClickListener(this);
        }
        return (T) v;
    }

    protected void setText(int id, CharSequence text) {
        ((TextView) getContentView().findViewById(id)).setText(text);
    }

    public void setOnPupClicListener(OnPupClickListener l) {
        this.listener = l;
    }

    /**
     * 显示前的钩子
     */
    protected void beforeshow() {
    }

    public void showBottom() {
        setAnimationStyle(R.style.Popup_Animation_UpDown);
        showLocation(Gravity.BOTTOM);
    }

    public void showLocation(int gravity) {
        if (mActivity.isFinishing()) {
            return;
        }
        beforeshow();
        // With BOTTOM gravity the y offset lifts the popup by the navigation bar height so it sits
        // above the bar.
        showAtLocation(mActivity.getWindow().getDecorView(), gravity, 0, heightNavigationBar);
        dimBackground(0.7f);
        update();
    }

    /**
     * 显示在 anchor 的正上方, 水平居中
     */
    public void showCustomLoacion(View anchor) {
        beforeshow();
        // Measured unconstrained because the window is not laid out yet; e.g. anchor x=100, width
        // 200 and a 120-wide popup give x = 100 + (200 - 120) / 2 = 140.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int x = loc[0] + (anchor.getWidth() - getContentView().getMeasuredWidth()) / 2;
        int y = loc[1] - getContentView().getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    private void dimBackground(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha < 1f) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // isShowing is read before super.dismiss because it is false afterwards, so afterDismiss
        // runs once per shown popup even if dismiss is called again.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing) {
            afterDismiss();
        }
    }

    /**
     * 消失后的钩子: 恢复窗口透明度
     */
    protected void afterDismiss() {
        dimBackground(1f);
    }

    public interface OnPupClickListener {
        void onPupClick(int position);
    }
}
