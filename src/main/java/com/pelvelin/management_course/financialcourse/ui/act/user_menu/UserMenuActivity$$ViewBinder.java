/*
 * Links a UserMenuActivity's topView field to the R.id.parent_header view in bind, and sets it
 * back to null in unbind.
 */
package com.pelvelin.management_course.financialcourse.ui.act.user_menu;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class UserMenuActivity$$ViewBinder<T extends UserMenuActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the layout lacks parent_header.
        view = finder.findRequiredView(source, R.id.parent_header, "field 'topView'");
        target.topView = finder.castView(view, R.id.parent_header, "field 'topView'");
    }

    @Override
    public void unbind(T target) {
        target.topView = null;
    }
}
