/*
 * Full-screen guide view: a ViewPager of three fixed images with a row of dot indicators over its
 * bottom center. The pager adapter builds one ImageView per page. Only the last page gets a click
 * handler, which reports the tap to the listener set by setListener. The dots are not made in the
 * constructor; setOnPageChange must be called to build them and link them to page changes.
 */
package com.welvidor.framework.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvelin.management_course.financialcourse.R;

/**
 * 首次启动引导页: 引导图 ViewPager + 底部圆点指示; 点击最后一页回调 OnItemViewClickerListener
 */
public class FocusBootView extends FrameLayout {

    private static final int[] GUIDE_PAGES = {R.drawable.icon_guide_page_1, R.drawable.icon_guide_page_2, R.drawable.icon_guide_page_3};

    private ViewPager viewPager;
    private LinearLayout llDots;
    /**
     * Read at tap time, not when the handler is attached, so a listener set after the pages are
     * built still receives the click.
     */
    private OnItemViewClickerListener listener;

    public FocusBootView(Context context) {
        this(context, null);
    }

    public FocusBootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageResource(GUIDE_PAGES[position]);
                if (position == GUIDE_PAGES.length - 1) {
                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.clickView(v, position);
                            }
                        }
                    });
                }
                // The adapter must add the view to the container itself and return it as the page
                // key, and isViewFromObject then matches the key by identity.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        llDots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(24);
        addView(llDots, lp);
    }

    private int dp(float v) {
        // Rounds to the nearest pixel: 24 dp at density 2.0 gives 48 px, and 3 dp at 1.5 gives 4.5
        // + 0.5, truncated to 5.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setListener(OnItemViewClickerListener l) {
        this.listener = l;
    }

    /**
     * 建立圆点指示并随翻页更新
     */
    public void setOnPageChange() {
        // Clearing first means that calling again does not double the dots.
        llDots.removeAllViews();
        for (int i = 0; i < GUIDE_PAGES.length; i++) {
            View dot = new View(getContext());
            // Each dot gets its own GradientDrawable so selectDot can recolor it in place; the
            // cast in selectDot depends on this.
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            dot.setBackground(bg);
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(8), dp(8));
            dlp.leftMargin = dlp.rightMargin = dp(4);
            llDots.addView(dot, dlp);
        }
        // Colors the dots for the current page right away, since the page listener fires only on
        // later changes.
        selectDot(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private void selectDot(int position) {
        // The selected dot is opaque white and the rest are half-transparent white; a position
        // outside the range leaves every dot dim.
        for (int i = 0; i < llDots.getChildCount(); i++) {
            ((GradientDrawable) llDots.getChildAt(i).getBackground()).setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    public interface OnItemViewClickerListener {
        void clickView(View v, int item);
    }
}
