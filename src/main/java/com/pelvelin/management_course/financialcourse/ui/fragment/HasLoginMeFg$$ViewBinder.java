/*
 * Binds the views of a HasLoginMeFg target to its fields. bind looks up each view by id in the
 * source and casts it into the matching field. The avatar and the three tab views also get a click
 * listener that forwards to the target's tabClick. unbind clears the same nine fields, so the
 * fields hold views only between a bind call and the matching unbind call.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

public class HasLoginMeFg$$ViewBinder<T extends HasLoginMeFg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error instead of returning null when the id is absent. The
    // quoted description names the field, so that error points at the binding that broke.
    view = finder.findRequiredView(source, R.id.me_haslogin_header, "field 'me_haslogin_header'");
    target.me_haslogin_header = finder.castView(view, R.id.me_haslogin_header, "field 'me_haslogin_header'");
    // The description names both the field and tabClick because this view gets a field and a click
    // listener.
    view = finder.findRequiredView(source, R.id.me_haslogin_touxiang, "field 'me_haslogin_touxiang' and method 'tabClick'");
    target.me_haslogin_touxiang = finder.castView(view, R.id.me_haslogin_touxiang, "field 'me_haslogin_touxiang'");
    // The debouncing listener ignores further clicks that arrive in quick succession, so one tap
    // produces one tabClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_haslogin_phonenum, "field 'me_haslogin_phonenum'");
    target.me_haslogin_phonenum = finder.castView(view, R.id.me_haslogin_phonenum, "field 'me_haslogin_phonenum'");
    view = finder.findRequiredView(source, R.id.me_login_money, "field 'me_login_money'");
    target.me_login_money = finder.castView(view, R.id.me_login_money, "field 'me_login_money'");
    view = finder.findRequiredView(source, R.id.me_haslogin_chongzhi, "field 'me_haslogin_chongzhi'");
    target.me_haslogin_chongzhi = finder.castView(view, R.id.me_haslogin_chongzhi, "field 'me_haslogin_chongzhi'");
    // Collection, focus and history are bound with the same listener as the avatar, so all four
    // routes end in the one tabClick switch.
    view = finder.findRequiredView(source, R.id.me_haslogin_collection, "field 'me_haslogin_collection' and method 'tabClick'");
    target.me_haslogin_collection = finder.castView(view, R.id.me_haslogin_collection, "field 'me_haslogin_collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_haslogin_focus, "field 'me_haslogin_focus' and method 'tabClick'");
    target.me_haslogin_focus = finder.castView(view, R.id.me_haslogin_focus, "field 'me_haslogin_focus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_haslogin_history, "field 'me_haslogin_history' and method 'tabClick'");
    target.me_haslogin_history = finder.castView(view, R.id.me_haslogin_history, "field 'me_haslogin_history'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    // The pager is bound last but needs no listener here; the fragment adds its page listener
    // itself.
    view = finder.findRequiredView(source, R.id.me_haslogin_vg, "field 'me_haslogin_vg'");
    target.me_haslogin_vg = finder.castView(view, R.id.me_haslogin_vg, "field 'me_haslogin_vg'");
  }

  @Override
  public void unbind(T target) {
    target.me_haslogin_header = null;
    target.me_haslogin_touxiang = null;
    target.me_haslogin_phonenum = null;
    target.me_login_money = null;
    target.me_haslogin_chongzhi = null;
    target.me_haslogin_collection = null;
    target.me_haslogin_focus = null;
    target.me_haslogin_history = null;
    target.me_haslogin_vg = null;
  }
}
