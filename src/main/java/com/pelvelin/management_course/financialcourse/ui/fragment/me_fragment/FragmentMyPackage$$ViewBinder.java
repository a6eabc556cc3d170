/*
 * Finds the five views FragmentMyPackage needs inside the inflated source, casts each one and
 * stores it in the matching fragment field, and routes clicks on three of them to the fragment's
 * onTabClick. ButterKnife calls bind once the layout exists and unbind when the view goes away,
 * and unbind clears the same five fields. findRequiredView fails on a missing id, and the field
 * description passed to it goes into the error message.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

public class FragmentMyPackage$$ViewBinder<T extends FragmentMyPackage> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This one local is reused for every lookup, so each setOnClickListener call must come
        // before the next reassignment, or the listener would attach to the wrong view.
        View view;
        view = finder.findRequiredView(source, R.id.rl_layout, "field 'mRelativeLayout'");
        target.mRelativeLayout = finder.castView(view, R.id.rl_layout, "field 'mRelativeLayout'");
        view = finder.findRequiredView(source, R.id.no_layout, "field 'mNoLayout'");
        target.mNoLayout = finder.castView(view, R.id.no_layout, "field 'mNoLayout'");
        view = finder.findRequiredView(source, R.id.buy_btn, "field 'mBuyBtn' and method 'onTabClick'");
        target.mBuyBtn = finder.castView(view, R.id.buy_btn, "field 'mBuyBtn'");
        // The debouncing listener drops repeat taps that arrive while an earlier tap is still
        // being handled, so a double tap does not post two events or finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.read_all_img, "field 'mReadAllImg' and method 'onTabClick'");
        target.mReadAllImg = finder.castView(view, R.id.read_all_img, "field 'mReadAllImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.new_package, "field 'mNewPackage' and method 'onTabClick'");
        target.mNewPackage = finder.castView(view, R.id.new_package, "field 'mNewPackage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRelativeLayout = null;
        target.mNoLayout = null;
        target.mBuyBtn = null;
        target.mReadAllImg = null;
        target.mNewPackage = null;
    }
}
