/*
 * Binds the web view and the title bar of TopxlcMain after inflation. bind finds each view by id
 * and casts it into the target field, and unbind clears both fields so the fragment no longer
 * holds its views.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.ProgressWebView;
import com.welvidor.framework.view.TitleHeaderView;

public class TopxlcMain$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.fragment.TopxlcMain> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the given field description.
    view = finder.findRequiredView(source, R.id.web_view_act, "field 'webView'");
    target.webView = finder.<ProgressWebView>castView(view, R.id.web_view_act, "field 'webView'");
    view = finder.findRequiredView(source, R.id.title_view_activity_web_view, "field 'titleView'");
    target.titleView = finder.<TitleHeaderView>castView(view, R.id.title_view_activity_web_view, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.titleView = null;
  }
}
