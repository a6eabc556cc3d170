/*
 * Connects BuyTaocanActivity's five view fields to its layout. bind finds each id in the source,
 * casts the view to the field's declared type and stores it on the target, and unbind clears the
 * same five fields. bind has to run after the layout is set, because every lookup here is
 * required.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class BuyTaocanActivity$$ViewBinder<T extends BuyTaocanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id.
    // A renamed or removed id therefore breaks binding at once instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.taocan_header, "field 'taocanHeader'");
    target.taocanHeader = finder.castView(view, R.id.taocan_header, "field 'taocanHeader'");
    view = finder.findRequiredView(source, R.id.taocan_recycler, "field 'taocanRecycler'");
    target.taocanRecycler = finder.castView(view, R.id.taocan_recycler, "field 'taocanRecycler'");
    view = finder.findRequiredView(source, R.id.taocan_des, "field 'taocanDes'");
    target.taocanDes = finder.castView(view, R.id.taocan_des, "field 'taocanDes'");
    view = finder.findRequiredView(source, R.id.taocan_price, "field 'taocanPrice'");
    target.taocanPrice = finder.castView(view, R.id.taocan_price, "field 'taocanPrice'");
    view = finder.findRequiredView(source, R.id.sure_buy, "field 'sureBuy'");
    target.sureBuy = finder.castView(view, R.id.sure_buy, "field 'sureBuy'");
  }

  @Override public void unbind(T target) {
    target.taocanHeader = null;
    target.taocanRecycler = null;
    target.taocanDes = null;
    target.taocanPrice = null;
    target.sureBuy = null;
  }
}
