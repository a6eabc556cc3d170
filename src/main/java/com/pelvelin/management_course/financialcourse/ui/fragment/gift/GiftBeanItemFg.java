/*
 * Wraps a three-column grid RecyclerView whose GiftBeanAdapter is built from the given
 * ConvenientBanner. Callers place the grid through getmRootView, redraw it with updateView after
 * the adapter's data changes, and read the chosen gift through the adapter's own selection index.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.gift;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvelin.management_course.financialcourse.adapter.GiftBeanAdapter;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;

/**
 * @description 直播礼物item
 */
public class GiftBeanItemFg {
    RecyclerView lvContent;
    public GiftBeanAdapter adapter;
    private Context ctxs;
    public GiftBeanItemFg(Context ctx, ConvenientBanner mBannerPager) {
        this.lvContent = new RecyclerView(ctx);
        this.ctxs=ctx;
        // initViews runs before initData, so the grid layout manager is already set when the
        // adapter is attached.
        initViews();
        initData(mBannerPager);
    }

    protected void initViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(ctxs, 3);
        lvContent.setLayoutManager(layoutManager);
    }
    protected void initData(ConvenientBanner mBannerPager) {
        adapter = new GiftBeanAdapter(mBannerPager);
        lvContent.setAdapter(adapter);
    }

    public View getmRootView() {
        return lvContent;
    }
    public void updateView(){
        adapter.notifyDataSetChanged();
    }

    public LiveGiftBean getCurrentGift(){
        return adapter.getItemDats(adapter.getCurrentSelectIndex());
    }
}
