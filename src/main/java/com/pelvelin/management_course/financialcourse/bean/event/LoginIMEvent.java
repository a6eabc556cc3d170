/*
 * Reports an IM login result: whether it succeeded and, through the second constructor, an int
 * error code.
 */
package com.pelvelin.management_course.financialcourse.bean.event;

public class LoginIMEvent {
    private boolean isLogined;
    private int errorCode;

    /**
     * errorCode stays 0 here, so listeners cannot tell this case from one built with code 0.
     */
    public LoginIMEvent(boolean isLogined) {
        this.isLogined = isLogined;
    }

    public LoginIMEvent(boolean isLogined, int errorCode) {
        this.isLogined = isLogined;
        this.errorCode = errorCode;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void setLogined(boolean logined) {
        isLogined = logined;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
