/*
 * Holds one recharge record: its number text, the amount in fen, the update time text and a
 * receipt status code. FragmentRechargeRecord shows these rows and can pass one to the invoice
 * popup.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Recharge (pay) record row (camelCase JSON).
 */
public class UserRechargeRecordBean {
    private String number;
    private int money; // 分
    private String utime;
    /**
     * receiptStatus is kept as a raw int, and this class does not name any of its values.
     */
    private int receiptStatus;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }
}
