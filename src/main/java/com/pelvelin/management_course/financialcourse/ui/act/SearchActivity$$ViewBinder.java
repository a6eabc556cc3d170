/*
 * Connects a SearchActivity to its layout. bind looks up nine views by resource id, casts each one
 * to the type of its field and stores it on the target. For the cancel text, the clear-text icon
 * and the search icon, it also installs a debouncing click listener that forwards to the target's
 * tabClick. unbind clears the same nine fields so the activity stops holding its views. bind must
 * run after the activity's content view is set, because every lookup is required.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.DooHotSearchLayout;
import com.pelvelin.management_course.financialcourse.ui.view.DooSearchHistroyLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view's listener is attached right after its
    // cast, while view still refers to it.
    View view;
    // findRequiredView fails with the given description if the id is absent from source, so a
    // layout missing any of these views stops binding at that point.
    view = finder.findRequiredView(source, R.id.search_cancel, "field 'search_cancel' and method 'tabClick'");
    target.search_cancel = (TextView) finder.castView(view, R.id.search_cancel, "field 'search_cancel'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // tabClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tabClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edit_cancel, "field 'search_edit_cancel' and method 'tabClick'");
    target.search_edit_cancel = (ImageView) finder.castView(view, R.id.search_edit_cancel, "field 'search_edit_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tabClick(view);
      }
    });
    // The result list and the text box get no listeners here; SearchActivity wires them up itself
    // in initAdapter.
    view = finder.findRequiredView(source, R.id.search_result_lv, "field 'search_result_lv'");
    target.search_result_lv = (ListView) finder.castView(view, R.id.search_result_lv, "field 'search_result_lv'");
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'search_edittext'");
    target.search_edittext = (EditText) finder.castView(view, R.id.search_edittext, "field 'search_edittext'");
    view = finder.findRequiredView(source, R.id.search_click, "field 'search_click' and method 'tabClick'");
    target.search_click = (ImageView) finder.castView(view, R.id.search_click, "field 'search_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tabClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_home_fg_search_root, "field 'rl_home_fg_search_root'");
    target.rl_home_fg_search_root = (RelativeLayout) finder.castView(view, R.id.rl_home_fg_search_root, "field 'rl_home_fg_search_root'");
    // The history and hot-search panels are custom view types, so the cast fails if the layout
    // holds a different class under these ids.
    view = finder.findRequiredView(source, R.id.search_history_layout, "field 'mDooSearchHistroyLayout'");
    target.mDooSearchHistroyLayout = (DooSearchHistroyLayout) finder.castView(view, R.id.search_history_layout, "field 'mDooSearchHistroyLayout'");
    view = finder.findRequiredView(source, R.id.search_hot_layout, "field 'mDooHotSearchLayout'");
    target.mDooHotSearchLayout = (DooHotSearchLayout) finder.castView(view, R.id.search_hot_layout, "field 'mDooHotSearchLayout'");
    view = finder.findRequiredView(source, R.id.no_content_tv, "field 'no_content_tv'");
    target.no_content_tv = (TextView) finder.castView(view, R.id.no_content_tv, "field 'no_content_tv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls only the fields that bind assigned; the click listeners stay on the views.
    target.search_cancel = null;
    target.search_edit_cancel = null;
    target.search_result_lv = null;
    target.search_edittext = null;
    target.search_click = null;
    target.rl_home_fg_search_root = null;
    target.mDooSearchHistroyLayout = null;
    target.mDooHotSearchLayout = null;
    target.no_content_tv = null;
  }
}
