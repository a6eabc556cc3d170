/*
 * Connects a LiveAnchorItemFg to its inflated layout: bind finds the author card and the course
 * row in source, stores the card on the target and sends clicks on the row to clickView, while
 * unbind clears the stored card.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.AuthorContentView;

public class LiveAnchorItemFg$$ViewBinder<T extends LiveAnchorItemFg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must hold both ids.
    view = finder.findRequiredView(source, R.id.author_view_msg_fg, "field 'authorView'");
    target.authorView = finder.castView(view, R.id.author_view_msg_fg, "field 'authorView'");
    view = finder.findRequiredView(source, R.id.rl_home_fg_good_course, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.authorView = null;
  }
}
