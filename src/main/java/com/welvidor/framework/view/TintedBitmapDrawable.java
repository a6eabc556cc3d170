/*
 * Decodes a drawable resource to a bitmap and draws it through an SRC_IN color filter, so every
 * drawn pixel takes the tint color while the bitmap's alpha shape is kept.
 */
package com.welvidor.framework.view;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

/**
 * 着色的位图 Drawable
 */
public class TintedBitmapDrawable extends BitmapDrawable {

    public TintedBitmapDrawable(Resources res, int drawableRes, int tintColor) {
        super(res, BitmapFactory.decodeResource(res, drawableRes));
        setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }
}
