/*
 * Group entry for ExpandableItemAdapter: an expanded flag that starts false and a child list
 * created on the first addSubItem.
 */
package com.welvidor.framework.view.recycleview.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的分组条目
 */
public abstract class AbstractExpandableItem<T> {

    protected boolean mExpanded = false;
    protected List<T> mSubItems;

    public abstract int getLevel();

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public List<T> getSubItems() {
        // Null until addSubItem is first called.
        return mSubItems;
    }

    public T getSubItem(int position) {
        // Throws when no child was ever added or the index is out of range.
        return mSubItems.get(position);
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
