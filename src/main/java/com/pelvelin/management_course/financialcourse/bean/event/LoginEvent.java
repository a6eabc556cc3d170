package com.pelvelin.management_course.financialcourse.bean.event;

/**
 * Login/pay/settings state change. Types: 1 pay page closed, 2 WeChat login, 4 logout; the no-arg
 * constructor gives 0 (phone login).
 */
public class LoginEvent {
    private int type;

    public LoginEvent() {
    }

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
