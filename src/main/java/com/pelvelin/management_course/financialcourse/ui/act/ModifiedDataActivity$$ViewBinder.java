/*
 * Connects ModifiedDataActivity's header and thirteen item fields to the views with matching ids
 * in the layout, and clears those fields again on unbind. bind looks each view up with
 * findRequiredView, which fails when the id is absent, then casts it to the field's type. Items 1,
 * 2 and 13 also get a click listener that forwards to the activity's tabClick. unbind nulls the
 * same fourteen fields so the activity stops referring to the views.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.ItemsSimpleView;
import com.welvidor.framework.view.TitleHeaderView;

/**
 * T is bounded by ModifiedDataActivity so the binder can assign its package-private item fields
 * and call its package-private tabClick directly.
 */
public class ModifiedDataActivity$$ViewBinder<T extends ModifiedDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only appears in the error raised when the id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.title_modified_data, "field 'topView'");
    target.topView = finder.<TitleHeaderView>castView(view, R.id.title_modified_data, "field 'topView'");
    view = finder.findRequiredView(source, R.id.item_modified_data_1, "field 'item1' and method 'tabClick'");
    target.item1 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_1, "field 'item1'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap calls tabClick once; the same listener pattern is repeated for item2 and item13.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_modified_data_2, "field 'item2' and method 'tabClick'");
    target.item2 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_2, "field 'item2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    // Items 3 to 12 are bound without a listener here; the activity's initViews attaches click
    // handling to several of them through setGuideTvContent.
    view = finder.findRequiredView(source, R.id.item_modified_data_3, "field 'item3'");
    target.item3 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_3, "field 'item3'");
    view = finder.findRequiredView(source, R.id.item_modified_data_4, "field 'item4'");
    target.item4 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_4, "field 'item4'");
    view = finder.findRequiredView(source, R.id.item_modified_data_5, "field 'item5'");
    target.item5 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_5, "field 'item5'");
    view = finder.findRequiredView(source, R.id.item_modified_data_6, "field 'item6'");
    target.item6 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_6, "field 'item6'");
    view = finder.findRequiredView(source, R.id.item_modified_data_7, "field 'item7'");
    target.item7 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_7, "field 'item7'");
    view = finder.findRequiredView(source, R.id.item_modified_data_8, "field 'item8'");
    target.item8 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_8, "field 'item8'");
    view = finder.findRequiredView(source, R.id.item_modified_data_9, "field 'item9'");
    target.item9 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_9, "field 'item9'");
    view = finder.findRequiredView(source, R.id.item_modified_data_10, "field 'item10'");
    target.item10 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_10, "field 'item10'");
    view = finder.findRequiredView(source, R.id.item_modified_data_11, "field 'item11'");
    target.item11 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_11, "field 'item11'");
    view = finder.findRequiredView(source, R.id.item_modified_data_12, "field 'item12'");
    target.item12 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_12, "field 'item12'");
    view = finder.findRequiredView(source, R.id.item_modified_data_13, "field 'item13' and method 'tabClick'");
    target.item13 = finder.<ItemsSimpleView>castView(view, R.id.item_modified_data_13, "field 'item13'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the debouncing listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.topView = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.item6 = null;
    target.item7 = null;
    target.item8 = null;
    target.item9 = null;
    target.item10 = null;
    target.item11 = null;
    target.item12 = null;
    target.item13 = null;
  }
}
