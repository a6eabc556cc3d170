/*
 * Two-field holder of a long id and a real-name string, each with a getter and setter.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Teacher whose live replays the user can watch.
 */
public class MyAllLiveBean {
    private long id;
    private String realname;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
