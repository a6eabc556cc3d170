package com.welvidor.framework.view.recycleview.adapter;

/**
 * 多类型条目
 */
public interface MultiItemEntity {

    int getItemType();
}
