/*
 * Connects GoodClassFragment's annotated fields and its click handler to the inflated layout. bind
 * looks up each required view by id, stores five of them in the fragment's fields and routes
 * clicks from eight views to clickView. unbind clears the same five fields. The description
 * strings passed to each lookup only label the field or method in the error raised when an id is
 * missing from the layout.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

public class GoodClassFragment$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.fragment.GoodClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_video_list, "field 'topView'");
    target.topView = finder.castView(view, R.id.title_video_list, "field 'topView'");
    view = finder.findRequiredView(source, R.id.tv_video_list_type_all, "field 'tvAll' and method 'clickView'");
    target.tvAll = finder.castView(view, R.id.tv_video_list_type_all, "field 'tvAll'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap runs clickView once. Every listener in this method passes the tapped view on, so
    // clickView can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_video_list_type_new, "field 'tvNew' and method 'clickView'");
    target.tvNew = finder.castView(view, R.id.tv_video_list_type_new, "field 'tvNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_act_video_list_type_root, "field 'rlTypeRoot' and method 'clickView'");
    target.rlTypeRoot = finder.castView(view, R.id.rl_act_video_list_type_root, "field 'rlTypeRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_video_list_common_ptr, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.act_video_list_common_ptr, "field 'lvContent'");
    // From here on the views are only wired for clicks and are not stored in fields. The fragment
    // looks them up itself with findViews when it needs them.
    view = finder.findRequiredView(source, R.id.tv_act_video_list_type1, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_act_video_list_type2, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_act_video_list_type3, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_act_video_list_type_hot, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_act_video_list_type_new, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.topView = null;
    target.tvAll = null;
    target.tvNew = null;
    target.rlTypeRoot = null;
    target.lvContent = null;
  }
}
