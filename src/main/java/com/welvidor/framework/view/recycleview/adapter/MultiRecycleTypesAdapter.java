package com.welvidor.framework.view.recycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.view.recycleview.FrameViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型 RecyclerView 适配器: 可选头部 (类型 -11) 与底部加载更多 View (类型 -12)
 */
public abstract class MultiRecycleTypesAdapter<T> extends RecyclerView.Adapter<FrameViewHolder> {

    public static final int TYPE_HEADER = -11;
    public static final int TYPE_LOAD_MORE = -12;

    protected List<T> datas = new ArrayList<>();
    private View mHeaderView;
    private View customLoadMoreView;

    /**
     * 数据行的 View 类型, 默认只有一种
     */
    public int getTypeForPosition(int position) {
        return 0;
    }

    public abstract FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType);

    protected abstract void fillData(FrameViewHolder holder, int position, T data, int viewType);

    /**
     * 头部/底部 View 的填充
     */
    protected void fillSpecialView(FrameViewHolder holder, int position, int viewType) {
    }

    private int getHeaderCount() {
        return mHeaderView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataSize() + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (customLoadMoreView != null && position == getItemCount() - 1) {
            return TYPE_LOAD_MORE;
        }
        return getTypeForPosition(position - getHeaderCount());
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_LOAD_MORE) {
            // 头部/底部放在容器里, 绑定时再放入, RecyclerView 重建 ViewHolder 时可移动同一个 View
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FrameViewHolder(box, viewType);
        }
        return createCustomViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_HEADER || viewType == TYPE_LOAD_MORE) {
            View special = viewType == TYPE_HEADER ? mHeaderView : customLoadMoreView;
            if (special.getParent() != holder.itemView) {
                ((ViewGroup) holder.itemView).removeAllViews();
                if (special.getParent() != null) {
                    ((ViewGroup) special.getParent()).removeView(special);
                }
                ViewGroup.LayoutParams lp = special.getLayoutParams();
                ((ViewGroup) holder.itemView).addView(special, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            fillSpecialView(holder, position, viewType);
            return;
        }
        int index = position - getHeaderCount();
        fillData(holder, index, datas.get(index), viewType);
    }

    public void setDatas(List<T> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public void updateViews(List<T> list) {
        datas = list;
        notifyDataSetChanged();
    }

    /**
     * 追加数据 (加载更多)
     */
    public void insertRange(List<T> list) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getDataSize() {
        return datas == null ? 0 : datas.size();
    }

    public T getLastDatas() {
        return getDataSize() == 0 ? null : datas.get(datas.size() - 1);
    }

    public T getItemDats(int position) {
        return datas.get(position);
    }

    public boolean isEmpty() {
        return getDataSize() == 0;
    }

    public void setmHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    public void setCustomLoadMoreView(View loadMoreView) {
        customLoadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    protected FrameActivity getRequiredActivity(View v) {
        return ContextHelper.getRequiredActivity(v.getContext());
    }
}
