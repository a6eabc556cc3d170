package com.welvidor.framework.view.recycleview.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welvidor.framework.bean.MultiViewBean;
import com.welvidor.framework.view.recycleview.FrameViewHolder;

/**
 * 按布局表的多类型适配器: 布局下标即 MultiViewBean 的 viewType
 */
public abstract class SuperAdapter extends MultiRecycleTypesAdapter<MultiViewBean> {

    protected SparseIntArray layoutMap = new SparseIntArray();

    protected void initLayoutMap(int[] layoutResIds) {
        layoutMap.clear();
        for (int i = 0; i < layoutResIds.length; i++) {
            layoutMap.put(i, layoutResIds[i]);
        }
    }

    @Override
    public int getTypeForPosition(int position) {
        return datas.get(position).getViewType();
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutMap.get(viewType), parent, false), viewType);
    }
}
