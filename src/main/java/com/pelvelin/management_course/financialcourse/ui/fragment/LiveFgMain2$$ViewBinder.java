/*
 * Binds the two list views of LiveFgMain2 after its layout is inflated. bind looks each one up by
 * id and casts it into the target's field, and unbind sets both fields back to null so the
 * fragment drops its view references.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.gallery.SpeedRecyclerView;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

public class LiveFgMain2$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.fragment.LiveFgMain2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id, so both ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.act_list_live_common_ptr, "field 'lvHot'");
    target.lvHot = finder.<PtrRefreshRecyclerView>castView(view, R.id.act_list_live_common_ptr, "field 'lvHot'");
    view = finder.findRequiredView(source, R.id.speed_recycler_view, "field 'speedView'");
    target.speedView = finder.<SpeedRecyclerView>castView(view, R.id.speed_recycler_view, "field 'speedView'");
  }

  @Override
  public void unbind(T target) {
    target.lvHot = null;
    target.speedView = null;
  }
}
