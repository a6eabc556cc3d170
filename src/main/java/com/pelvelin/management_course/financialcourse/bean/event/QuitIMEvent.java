package com.pelvelin.management_course.financialcourse.bean.event;

/**
 * 退出IM的event
 */
public class QuitIMEvent {
}
