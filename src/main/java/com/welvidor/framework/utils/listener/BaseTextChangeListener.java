/*
 * Implements all three TextWatcher callbacks as empty methods, so a subclass overrides only the
 * ones it needs.
 */
package com.welvidor.framework.utils.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现，按需覆盖
 */
public abstract class BaseTextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
