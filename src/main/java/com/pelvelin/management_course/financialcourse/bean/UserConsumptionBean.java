/*
 * One spending record: time text, a content type code, the content name and an amount held as a
 * long.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Consumption record row (camelCase JSON).
 */
public class UserConsumptionBean {
    private String ctime;
    private int contentType;
    private String contentName;
    /**
     * A long, unlike the int amounts in TaocanBean and UserBuyProductBean; no unit conversion is
     * applied here.
     */
    private long amount;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
