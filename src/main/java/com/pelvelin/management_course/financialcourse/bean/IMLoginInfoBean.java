/*
 * Carries three strings, user_im_id, anchor_id and user_sign, each in a private field with a
 * getter and a setter that store the value as given, null included; nothing here checks or links
 * them.
 */
package com.pelvelin.management_course.financialcourse.bean;

public class IMLoginInfoBean {
    private String user_im_id;
    private String anchor_id;
    private String user_sign;

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getUser_im_id() {
        return user_im_id;
    }

    public void setUser_im_id(String user_im_id) {
        this.user_im_id = user_im_id;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public void setUser_sign(String user_sign) {
        this.user_sign = user_sign;
    }
}
