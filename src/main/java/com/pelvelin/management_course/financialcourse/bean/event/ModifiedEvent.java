package com.pelvelin.management_course.financialcourse.bean.event;

/**
 * 修改个人资料的event
 */

public class ModifiedEvent {
}
