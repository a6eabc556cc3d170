/*
 * Declares an empty FragmentActivity that adds nothing to the platform default.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v4.app.FragmentActivity;

public class ChatActivity extends FragmentActivity {
}
