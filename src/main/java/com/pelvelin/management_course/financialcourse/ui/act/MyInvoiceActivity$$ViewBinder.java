/*
 * Binds MyInvoiceActivity's view fields to the views with matching ids in source and routes clicks
 * on the arrow to onTabClick. bind looks up each id through the finder, which treats every one as
 * required, and casts the view to the field's type. unbind clears the same five fields.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.DooSwipeRefreshLayout;
import com.welvidor.framework.view.TitleHeaderView;

public class MyInvoiceActivity$$ViewBinder<T extends MyInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_header, "field 'set_header'");
    target.set_header = finder.castView(view, R.id.set_header, "field 'set_header'");
    view = finder.findRequiredView(source, R.id.invoice_hint, "field 'invoice_hint'");
    target.invoice_hint = finder.castView(view, R.id.invoice_hint, "field 'invoice_hint'");
    // The description names both the field and the click method, because this one view fills the
    // field and also gets the listener below.
    view = finder.findRequiredView(source, R.id.down_arrow, "field 'down_arrow' and method 'onTabClick'");
    target.down_arrow = finder.castView(view, R.id.down_arrow, "field 'down_arrow'");
    // The debouncing listener drops a click that comes too soon after the one before, so
    // onTabClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigns is set to null here, so the activity keeps no views after
    // unbinding.
    target.set_header = null;
    target.invoice_hint = null;
    target.down_arrow = null;
    target.rv = null;
    target.mSwipeRefreshLayout = null;
  }
}
