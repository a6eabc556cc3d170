/*
 * Declares an empty public class in the popup package, with no members.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

public class GiftNumsPop
{
}
