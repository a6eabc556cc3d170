/*
 * Connects four views in the AccountSettings layout to the activity's fields by id: the header,
 * the phone row, the WeChat row and the exit button. bind must run before the activity touches
 * these fields, and unbind clears them afterwards.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class AccountSettings$$ViewBinder<T extends AccountSettings>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind( final ButterKnife.Finder finder, final T target, Object source )
    {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, and
        // castView checks the view type. A layout change that drops or retypes one of these views
        // therefore fails here, at bind time.
        view = (View) finder.findRequiredView( source, R.id.set_header, "field 'set_header'" );
        target.set_header = (TitleHeaderView) finder.castView( view, R.id.set_header, "field 'set_header'" );

        view = (View) finder.findRequiredView( source, R.id.phone_set, "field 'phone_set'" );
        target.phone_set = (RelativeLayout) finder.castView( view, R.id.phone_set, "field 'phone_set'" );

        view = (View) finder.findRequiredView( source, R.id.wx_set, "field 'wx_set'" );
        target.wx_set = (RelativeLayout) finder.castView( view, R.id.wx_set, "field 'wx_set'" );

        view = (View) finder.findRequiredView( source, R.id.exit_btn, "field 'exitBtn'" );
        target.exitBtn = (Button) finder.castView( view, R.id.exit_btn, "field 'exitBtn'" );
    }

    @Override
    public void unbind( T target )
    {
        // After unbind the activity holds no references to these views, and any later use of the
        // fields sees null.
        target.set_header = null;
        target.phone_set = null;
        target.wx_set = null;
        target.exitBtn = null;
    }
}
