/*
 * Holds one string field, need_hide_code, with a getter and setter.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Client config of user/get_client_version.uds.
 */
public class ClientInfoBean {
    private String need_hide_code;

    public String getNeed_hide_code() {
        return need_hide_code;
    }

    public void setNeed_hide_code(String need_hide_code) {
        this.need_hide_code = need_hide_code;
    }
}
