/*
 * Holds a single long user_id with a plain getter and setter; no other field of the result is
 * kept.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Login/register result.
 */
public class UserLittleBean {
    private long user_id;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
