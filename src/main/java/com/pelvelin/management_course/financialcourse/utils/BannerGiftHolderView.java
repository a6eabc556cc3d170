package com.pelvelin.management_course.financialcourse.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.pelvelin.management_course.financialcourse.adapter.GiftBeanAdapter;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;

import java.util.List;
import java.util.Map;

/**
 * One gift page (up to 6 gifts, 3 a row); the page index picks its gifts from maps. The selected
 * gift index is kept in the banner's tag, shared by all pages.
 */
public class BannerGiftHolderView implements Holder<Integer> {
    private Map<Integer, List<LiveGiftBean>> maps;
    private ConvenientBanner banner;
    private GiftBeanAdapter adapter;

    public BannerGiftHolderView(Map<Integer, List<LiveGiftBean>> maps, ConvenientBanner banner) {
        this.maps = maps;
        this.banner = banner;
    }

    @Override
    public View createView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter resets the banner tag to 0; keep the selection made so far.
        Object selected = banner.getTag();
        adapter = new GiftBeanAdapter(banner);
        if (selected != null) {
            banner.setTag(selected);
        }
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        adapter.currentSelectIndex = (Integer) banner.getTag();
        adapter.page = data;
        adapter.setDatas(maps.get(data));
    }
}
