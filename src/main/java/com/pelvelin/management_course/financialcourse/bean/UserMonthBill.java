/*
 * Holds one month's bill totals as three long counters: pay, consume and score. Each has a plain
 * getter and setter and stays 0 until set.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * 类描述:月账单
 */
public class UserMonthBill {
    //元宝
    private long pay;
    /**
     * Stored apart from pay; the class never derives one from the other.
     */
    private long consume;
    //积分
    private long score;

    public long getPay() {
        return pay;
    }

    public void setPay(long pay) {
        this.pay = pay;
    }

    public long getConsume() {
        return consume;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
