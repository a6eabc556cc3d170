/*
 * Holds the result of a login as an auth token and a numeric user status, with plain getters and
 * setters and no validation.
 */
package com.pelvelin.management_course.financialcourse.bean;

public class UserLoginBean {
    private String authToken;
    private int userStatusId;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public int getUserStatusId() {
        return userStatusId;
    }

    public void setUserStatusId(int userStatusId) {
        this.userStatusId = userStatusId;
    }
}
