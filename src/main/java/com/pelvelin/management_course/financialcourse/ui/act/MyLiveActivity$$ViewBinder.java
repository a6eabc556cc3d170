/*
 * Binds the views of MyLiveActivity's layout into its fields and wires its two filter tabs to its
 * click handler. bind looks up every view by id, casts it to the field's type and assigns it. The
 * two tab layouts also get a click listener that forwards to onTabClick. unbind sets the same
 * fields back to null.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.view.TitleHeaderView;

public class MyLiveActivity$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.MyLiveActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.mylive_header, "field 'mylive_header'");
        target.mylive_header = (TitleHeaderView) finder.castView(view, R.id.mylive_header, "field 'mylive_header'");
        view = (View) finder.findRequiredView(source, R.id.all_live_name, "field 'all_live_name'");
        target.all_live_name = (TextView) finder.castView(view, R.id.all_live_name, "field 'all_live_name'");
        view = (View) finder.findRequiredView(source, R.id.all_live_img, "field 'all_live_img'");
        target.all_live_img = (ImageView) finder.castView(view, R.id.all_live_img, "field 'all_live_img'");
        view = (View) finder.findRequiredView(source, R.id.shijian_name, "field 'shijian_name'");
        target.shijian_name = (TextView) finder.castView(view, R.id.shijian_name, "field 'shijian_name'");
        view = (View) finder.findRequiredView(source, R.id.shijian_img, "field 'shijian_img'");
        target.shijian_img = (ImageView) finder.castView(view, R.id.shijian_img, "field 'shijian_img'");
        view = (View) finder.findRequiredView(source, R.id.all_live_layout, "field 'all_live_layout' and method 'onTabClick'");
        target.all_live_layout = (LinearLayout) finder.castView(view, R.id.all_live_layout, "field 'all_live_layout'");
        // DebouncingOnClickListener drops a click that comes right after another one, so a quick
        // double tap cannot open and then close a popup at once; the view it passes in is the one
        // tapped, which onTabClick switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onTabClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.all_time_layout, "field 'all_time_layout' and method 'onTabClick'");
        target.all_time_layout = (LinearLayout) finder.castView(view, R.id.all_time_layout, "field 'all_time_layout'");
        // Same forwarding as the first tab; onTabClick tells the two tabs apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onTabClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.riqi_layout, "field 'riqi_layout'");
        target.riqi_layout = (RelativeLayout) finder.castView(view, R.id.riqi_layout, "field 'riqi_layout'");
        view = (View) finder.findRequiredView(source, R.id.my_live_date, "field 'my_live_date'");
        target.my_live_date = (TextView) finder.castView(view, R.id.my_live_date, "field 'my_live_date'");
        view = (View) finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
    }

    @Override
    public void unbind(T target) {
        target.mylive_header = null;
        target.all_live_name = null;
        target.all_live_img = null;
        target.shijian_name = null;
        target.shijian_img = null;
        target.all_live_layout = null;
        target.all_time_layout = null;
        target.riqi_layout = null;
        target.my_live_date = null;
        target.rv = null;
    }
}
