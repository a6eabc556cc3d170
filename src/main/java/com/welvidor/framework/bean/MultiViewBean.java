/*
 * Fixes a view type and an untyped payload at construction; since getDataBean returns Object, its
 * reader must know the payload's class from the view type.
 */
package com.welvidor.framework.bean;

/**
 * 多类型列表的一行：viewType 与数据
 */
public class MultiViewBean {

    private int viewType;
    private Object dataBean;

    public MultiViewBean(int viewType, Object dataBean) {
        this.viewType = viewType;
        this.dataBean = dataBean;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getDataBean() {
        return dataBean;
    }
}
