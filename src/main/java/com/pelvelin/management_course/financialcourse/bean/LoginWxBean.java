/*
 * Holds the fields of a WeChat login reply: union id, a new-user flag, the session token, a mobile
 * number and a nickname.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * WeChat login response.
 */
public class LoginWxBean {
    private String union_id;
    /**
     * Kept as an int, so callers compare it themselves; it is 0 when never set.
     */
    private int is_new_user;
    private String token;
    private String mobile;
    private String nickname;

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
