/*
 * Binds FamousMoreActivity's header and pull-to-refresh list by id into topView and lvContent,
 * failing through ButterKnife when either id is missing from the layout, and sets both fields back
 * to null on unbind.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;

public class FamousMoreActivity$$ViewBinder<T extends FamousMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_hot_rank, "field 'topView'");
    target.topView = finder.castView(view, R.id.title_hot_rank, "field 'topView'");
    view = finder.findRequiredView(source, R.id.act_list_common_ptr, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.act_list_common_ptr, "field 'lvContent'");
  }

  @Override
  public void unbind(T target) {
    target.topView = null;
    target.lvContent = null;
  }
}
