/*
 * Subclass of the ultra-pull-to-refresh library's classic default header that passes the context
 * through.
 */
package com.welvidor.framework.view.recycleview;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * 下拉刷新头部 (带上次更新时间)
 */
public class PtrClassisCustomHeader extends PtrClassicDefaultHeader {

    public PtrClassisCustomHeader(Context context) {
        super(context);
    }
}
