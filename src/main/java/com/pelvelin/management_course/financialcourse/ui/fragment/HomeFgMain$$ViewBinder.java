/*
 * Connects HomeFgMain to its layout. bind looks up the banner and the scrolling news view by id
 * and stores them in the fragment's fields. It then gives seven clickable views a debounced
 * listener that forwards every tap to the single clickView method, which tells them apart by id.
 * unbind clears only the two fields, and the listeners stay on their views.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.Hot24NewsView;

public class HomeFgMain$$ViewBinder<T extends HomeFgMain> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field or method if the id is
        // absent from source, so every id used here must exist in the inflated layout.
        View view = finder.findRequiredView(source, R.id.auto_poster_main_common, "field 'bannerView'");
        target.bannerView = finder.castView(view, R.id.auto_poster_main_common, "field 'bannerView'");
        view = finder.findRequiredView(source, R.id.hot_24_news, "field 'hot_24_news'");
        target.hot_24_news = finder.castView(view, R.id.hot_24_news, "field 'hot_24_news'");
        view = finder.findRequiredView(source, R.id.rl_home_fg_teacher, "method 'clickView'");
        // DebouncingOnClickListener drops further taps on any debounced view until the main thread
        // has re-enabled clicks, so a quick double tap reaches clickView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it, and the tapped view p0
                // is passed through so clickView can switch on its id.
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_home_fg_good_course, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_btn_store, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_btn_decision, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_btn_recharge, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_btn_top_24, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_home_fg_hot_zg_load, "method 'clickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing these releases the fragment's hold on the banner and news views; the click
        // listeners set in bind are left on the views.
        target.bannerView = null;
        target.hot_24_news = null;
    }
}
