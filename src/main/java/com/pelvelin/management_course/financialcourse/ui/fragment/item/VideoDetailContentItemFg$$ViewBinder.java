/*
 * Looks up the title and intro text views of a VideoDetailContentItemFg in the source, casts them
 * to TextView and stores them on the target; unbind sets both fields back to null.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvelin.management_course.financialcourse.R;

public class VideoDetailContentItemFg$$ViewBinder<T extends VideoDetailContentItemFg> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field, if the layout lacks this id.
        view = (View) finder.findRequiredView(source, R.id.tv_fg_video_detail_content_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_fg_video_detail_content_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_fg_video_detail_content_str, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_fg_video_detail_content_str, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        // After this, updateContentView would hit null fields until bind runs again.
        target.tvTitle = null;
        target.tvContent = null;
    }
}
