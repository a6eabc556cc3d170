/*
 * Connects the header and web view of AlipayH5Activity to its fields by id. Binding fails at once
 * if either view is missing or has another type. unbind clears both fields.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.HeaderTopView;
import com.pelvelin.management_course.financialcourse.ui.view.MyWebView;

public class AlipayH5Activity$$ViewBinder<T extends AlipayH5Activity>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind( final ButterKnife.Finder finder, final T target, Object source )
    {
        View view;
        view = (View) finder.findRequiredView( source, R.id.h5_pay_header, "field 'h5_pay_header'" );
        target.h5_pay_header = (HeaderTopView) finder.castView( view, R.id.h5_pay_header, "field 'h5_pay_header'" );

        view = (View) finder.findRequiredView( source, R.id.alipay_webview, "field 'alipay_webview'" );
        target.alipay_webview = (MyWebView) finder.castView( view, R.id.alipay_webview, "field 'alipay_webview'" );
    }

    @Override
    public void unbind( T target )
    {
        // After unbind, any use of these fields sees null.
        target.h5_pay_header = null;

        target.alipay_webview = null;
    }


}
