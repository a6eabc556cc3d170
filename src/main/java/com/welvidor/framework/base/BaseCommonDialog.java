/*
 * Adds nothing to the platform Dialog beyond requiring a theme resource id at construction.
 */
package com.welvidor.framework.base;

import android.app.Dialog;
import android.content.Context;

/**
 * 通用 Dialog 基类
 */
public class BaseCommonDialog extends Dialog {

    public BaseCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
