/*
 * Event tagged with an int type; SETTING_PSD_BELONG marks the forgot-password source.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

public class RegisterEvent {
    public static final int SETTING_PSD_BELONG = 2;//设置密码来源 表示忘记密码
    public int type;

    /**
     * Leaves type at 0.
     */
    public RegisterEvent() {
    }

    public RegisterEvent(int type) {
        this.type = type;
    }
}
