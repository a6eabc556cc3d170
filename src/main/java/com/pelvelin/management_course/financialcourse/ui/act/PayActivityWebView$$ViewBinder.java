/*
 * Connects the pay screen's header and web view fields to their views in the layout, and later
 * clears them. bind looks up each required view by its id and casts it into the matching field of
 * the target. unbind sets both fields back to null, so the target must not use them after
 * unbinding.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class PayActivityWebView$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.PayActivityWebView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_header, "field 'payHeader'");
    target.payHeader = finder.castView(view, R.id.pay_header, "field 'payHeader'");
    view = finder.findRequiredView(source, R.id.pay_webview, "field 'payWebview'");
    target.payWebview = finder.castView(view, R.id.pay_webview, "field 'payWebview'");
  }

  @Override
  public void unbind(T target) {
    target.payHeader = null;
    target.payWebview = null;
  }
}
