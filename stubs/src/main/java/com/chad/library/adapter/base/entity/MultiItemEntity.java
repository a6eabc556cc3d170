/* Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library): a small working replacement. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
