/*
 * Connects VideoListActivity's annotated fields and its clickView handler to the views of a
 * layout. bind looks up each id in source through the Finder, assigns five of the views to target
 * fields, and wraps clickView in a debouncing listener on every clickable id. unbind clears only
 * those five fields. The fields and clickView are accessed directly from this class, so they must
 * stay non-private in the activity, and every id here must exist in the layout bind is given.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelin.management_course.financialcourse.R;

public class VideoListActivity$$ViewBinder<T extends com.pelvelin.management_course.financialcourse.ui.act.VideoListActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // Reused for every lookup. Each listener receives the clicked view as p0, so reassigning
        // this variable does not affect listeners already set.
        View view;
        // findRequiredView fails with an error naming the quoted field or method when the id is
        // missing. A layout change that drops an id therefore breaks binding when the screen
        // opens, not later.
        view = finder.findRequiredView(source, R.id.title_video_list, "field 'topView'");
        // castView converts to the field's declared type. A layout view of another type fails
        // here, and the quoted description is reported.
        target.topView = finder.castView(view, R.id.title_video_list, "field 'topView'");
        view = finder.findRequiredView(source, R.id.tv_video_list_type_all, "field 'tvAll' and method 'clickView'");
        target.tvAll = finder.castView(view, R.id.tv_video_list_type_all, "field 'tvAll'");
        // DebouncingOnClickListener drops clicks that arrive before a posted task re-enables it,
        // so a fast double tap reaches clickView only once. clickView then tells the views apart
        // by p0's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_video_list_type_new, "field 'tvNew' and method 'clickView'");
        target.tvNew = finder.castView(view, R.id.tv_video_list_type_new, "field 'tvNew'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
        // The overlay root is both a stored field and clickable, so a tap that reaches the overlay
        // itself also goes to clickView.
        view = finder.findRequiredView(source, R.id.rl_act_video_list_type_root, "field 'rlTypeRoot' and method 'clickView'");
        target.rlTypeRoot = finder.castView(view, R.id.rl_act_video_list_type_root, "field 'rlTypeRoot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
        // lvContent gets no listener here; the activity sets its refresh and load-more callbacks
        // itself.
        view = finder.findRequiredView(source, R.id.act_video_list_common_ptr, "field 'lvContent'");
        target.lvContent = finder.castView(view, R.id.act_video_list_common_ptr, "field 'lvContent'");
        // From here on, the option views are bound only for clicks and are not stored. The
        // activity looks them up again by id in initViews.
        view = finder.findRequiredView(source, R.id.tv_act_video_list_type1, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_act_video_list_type2, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_act_video_list_type3, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_act_video_list_type4, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_act_video_list_type5, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_act_video_list_type6, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_act_video_list_type_hot, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
        // tv_act_video_list_type_new is a different id from tv_video_list_type_new above. This one
        // is a sort option in the overlay; the other is the header toggle stored as tvNew.
        view = finder.findRequiredView(source, R.id.tv_act_video_list_type_new, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_act_video_list_type_buy, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickView(p0);
            }
        });
    }

    /**
     * Nulls only the five stored fields; the click listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.topView = null;
        target.tvAll = null;
        target.tvNew = null;
        target.rlTypeRoot = null;
        target.lvContent = null;
    }
}
