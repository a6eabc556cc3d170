/*
 * A plain View subclass whose constructors only forward to View. It has no drawing, state or input
 * handling of its own, so it appears as an empty view sized by its layout.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DooPaySeekBar  extends View {

    public DooPaySeekBar(Context context,
                         AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DooPaySeekBar(Context context) {
        super(context);
    }

    public DooPaySeekBar(Context context,
                         AttributeSet attributeSet,
                         int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * The four-argument View constructor is available only from API level 21.
     */
    public DooPaySeekBar(Context context,
                         AttributeSet attributeSet,
                         int defStyleAttr,
                         int defStyleRes) {
        super(context, attributeSet, defStyleAttr,defStyleRes);
    }
}
