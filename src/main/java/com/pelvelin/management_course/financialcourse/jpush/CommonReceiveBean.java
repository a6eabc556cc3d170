/*
 * Holds two string values, pt and page_url, with plain accessors. The class does no parsing or
 * checking of its own.
 */
package com.pelvelin.management_course.financialcourse.jpush;

/**
 * Extras of a JPush notification.
 */
public class CommonReceiveBean {
    private String pt;
    private String page_url;

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
