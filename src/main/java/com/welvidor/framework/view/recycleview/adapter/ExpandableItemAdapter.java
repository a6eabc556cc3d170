/*
 * Multi-type adapter whose flat datas list shows the tree: expanding a group inserts its children
 * right after it, and collapsing removes them, first closing any expanded child groups and
 * removing their rows. Each item's view type comes from its own getItemType, and addItemType maps
 * a type to a layout.
 */
package com.welvidor.framework.view.recycleview.adapter;

import android.util.SparseIntArray;

import java.util.List;

/**
 * 可展开/收起分组的适配器, 分组条目为 AbstractExpandableItem
 */
public abstract class ExpandableItemAdapter<T extends MultiItemEntity> extends MultiRecycleTypesAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected void addItemType(int viewType, int layoutRes) {
        layouts.put(viewType, layoutRes);
    }

    protected int getLayoutId(int viewType) {
        // A type never registered returns 0.
        return layouts.get(viewType);
    }

    protected int getDefItemViewType(int position) {
        return datas.get(position).getItemType();
    }

    @SuppressWarnings("unchecked")
    public void expand(int position) {
        T item = datas.get(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return;
        }
        AbstractExpandableItem<T> group = (AbstractExpandableItem<T>) item;
        if (group.isExpanded()) {
            return;
        }
        List<T> subs = group.getSubItems();
        if (subs != null) {
            // A group at 3 with two children puts them at 4 and 5; rows formerly from 4 on shift
            // down by 2.
            datas.addAll(position + 1, subs);
        }
        group.setExpanded(true);
        // The whole list is refreshed rather than just the inserted range.
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void collapse(int position) {
        T item = datas.get(position);
        if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem<T>) item).isExpanded()) {
            return;
        }
        removeSubItems(position, (AbstractExpandableItem<T>) item);
        notifyDataSetChanged();
    }

    /**
     * 移除紧随其后的子条目 (已展开的子分组一并收起)
     */
    @SuppressWarnings("unchecked")
    private void removeSubItems(int position, AbstractExpandableItem<T> group) {
        List<T> subs = group.getSubItems();
        if (subs != null) {
            for (T sub : subs) {
                if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem<T>) sub).isExpanded()) {
                    // An expanded child's own rows sit right after it, at position + 2 onward, so
                    // they are removed before the child itself.
                    removeSubItems(position + 1, (AbstractExpandableItem<T>) sub);
                }
                // Removing always at position + 1 works because each removal shifts the next child
                // into that slot.
                datas.remove(position + 1);
            }
        }
        // The flag is reset so a later expand inserts the children again.
        group.setExpanded(false);
    }
}
