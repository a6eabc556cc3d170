/*
 * Finds child views by id and casts them, unchecked, to whatever type the caller expects.
 */
package com.welvidor.framework.utils.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 按 id 查找 View
 */
public class ViewBindHelper {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViews(View root, int id) {
        // Because of erasure the cast is not checked here. A wrong type fails with
        // ClassCastException where the result is assigned, and an id missing under root returns
        // null.
        return (T) root.findViewById(id);
    }

    public static void setText(View root, int id, CharSequence text) {
        TextView tv = findViews(root, id);
        // If the id is not under root, tv is null and this line throws NullPointerException.
        tv.setText(text);
    }

    public static TextView getTextView(View root, int id) {
        return findViews(root, id);
    }

    public static ImageView getImageView(View root, int id) {
        return findViews(root, id);
    }
}
