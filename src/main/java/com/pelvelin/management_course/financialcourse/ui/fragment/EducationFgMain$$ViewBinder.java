/*
 * Connects EducationFgMain's title header to its layout: bind finds the view with id
 * title_fg_education in source, casts it and stores it in titleViews, and unbind clears that field
 * again.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class EducationFgMain$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.fragment.EducationFgMain> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_fg_education, "field 'titleViews'");
    target.titleViews = finder.castView(view, R.id.title_fg_education, "field 'titleViews'");
  }

  @Override public void unbind(T target) {
    target.titleViews = null;
  }
}
