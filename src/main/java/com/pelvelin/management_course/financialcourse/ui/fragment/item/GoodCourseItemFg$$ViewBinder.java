/*
 * Looks up the two required views for a GoodCourseItemFg by resource id in the given source, casts
 * each one to its field type and stores it on the target; unbind clears both fields again.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.recycleview.ScrollRecyclerView;

public class GoodCourseItemFg$$ViewBinder<T extends GoodCourseItemFg> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // With ButterKnife, findRequiredView fails with the quoted field description when the id
        // is not found, so the inflated layout must contain both ids.
        view = (View) finder.findRequiredView(source, R.id.recycler_view_good_course_fg, "field 'lvContent'");
        target.lvContent = (ScrollRecyclerView) finder.castView(view, R.id.recycler_view_good_course_fg, "field 'lvContent'");

        view = (View) finder.findRequiredView(source, R.id.tv_no_good_course, "field 'tvNoCourse'");
        target.tvNoCourse = (TextView) finder.castView(view, R.id.tv_no_good_course, "field 'tvNoCourse'");
    }

    @Override
    public void unbind(T target) {
        // After this, lvContent and tvNoCourse read as null until bind runs again.
        target.lvContent = null;
        target.tvNoCourse = null;
    }
}
