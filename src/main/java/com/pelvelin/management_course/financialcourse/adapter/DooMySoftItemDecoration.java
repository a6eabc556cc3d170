package com.pelvelin.management_course.financialcourse.adapter;

import com.pelvelin.management_course.financialcourse.ui.view.manager.SpaceItemDecoration;

/**
 * Grid spacing: half the space on each side, so neighbouring items are one space apart.
 */
public class DooMySoftItemDecoration extends SpaceItemDecoration {

    public DooMySoftItemDecoration(int space) {
        super(space / 2, 0, space / 2, 0);
    }
}
