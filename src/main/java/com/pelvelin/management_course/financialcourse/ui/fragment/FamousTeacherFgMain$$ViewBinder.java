/*
 * Gives FamousTeacherFgMain its four view fields. bind looks up each view by id in source, casts
 * it to the field's type and assigns it. unbind sets all four fields back to null, so the fragment
 * no longer holds those views.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.recycleview.ScrollRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import ru.noties.scrollable.ScrollableLayout;

public class FamousTeacherFgMain$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.fragment.FamousTeacherFgMain> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // fails the same way on a type mismatch, so a layout that lacks any of these ids cannot bind.
    view = finder.findRequiredView(source, R.id.frame_vp_main_common, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.frame_vp_main_common, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.scrollable_layout_fg, "field 'scrollableLayout'");
    target.scrollableLayout = finder.castView(view, R.id.scrollable_layout_fg, "field 'scrollableLayout'");
    view = finder.findRequiredView(source, R.id.magic_indicator_teacher_fg, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.magic_indicator_teacher_fg, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_teacher_fg, "field 'topRecyclerView'");
    target.topRecyclerView = finder.castView(view, R.id.recycler_view_teacher_fg, "field 'topRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.scrollableLayout = null;
    target.tabLayout = null;
    target.topRecyclerView = null;
  }
}
