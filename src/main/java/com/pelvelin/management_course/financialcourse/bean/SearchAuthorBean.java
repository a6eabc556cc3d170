/*
 * Holds the nickname and job title of an author suggestion, both strings with getter and setter
 * pairs.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Author suggestion of the search hint list.
 */
public class SearchAuthorBean {
    private String nickname;
    private String job_title;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }
}
