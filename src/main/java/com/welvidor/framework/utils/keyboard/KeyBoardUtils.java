/*
 * Shows or hides the soft keyboard through InputMethodManager, either for a given EditText or for
 * whatever view holds focus in an Activity.
 */
package com.welvidor.framework.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘开关
 */
public class KeyBoardUtils {

    public static void openKeybord(EditText et, Context ctx) {
        // Takes focus first, because showSoftInput acts on the focused view.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText et, Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the window token is used, so this hides the keyboard for the EditText's whole
        // window.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /** 关闭当前焦点（没有时为整个窗口）的软键盘 */
    public static void closeKeyBoard(Activity act) {
        View v = act.getCurrentFocus();
        if (v == null) {
            // With nothing focused, the decor view still supplies the window's token, so hiding
            // works either way.
            v = act.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
