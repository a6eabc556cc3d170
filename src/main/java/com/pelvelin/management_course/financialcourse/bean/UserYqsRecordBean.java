/*
 * Holds one owned licence: the product name, its effective and expiry dates, and a validity flag.
 * Each has a plain getter and setter.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Owned software licence row (camelCase JSON).
 */
public class UserYqsRecordBean {
    private String productName;
    /**
     * Both dates stay as strings. This bean does not parse or compare them, and it does not derive
     * valid from them.
     */
    private String productEffdate;
    private String productExpdate;
    private int valid; // 0 无效

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductEffdate() {
        return productEffdate;
    }

    public void setProductEffdate(String productEffdate) {
        this.productEffdate = productEffdate;
    }

    public String getProductExpdate() {
        return productExpdate;
    }

    public void setProductExpdate(String productExpdate) {
        this.productExpdate = productExpdate;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
