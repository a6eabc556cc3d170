/*
 * Holds a user's asset balances as five independent long counters with plain getters and setters.
 * Each counter stays 0 until its setter runs, and the class does no arithmetic or checking on
 * them.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Description 用户资产
 */
public class UserAssetBean {
    private long amount;//元宝
    private long contribution_val;//贡献值
    private long empirical_val;//经验值
    private long score;//积分
    /**
     * Like the other counters it is a long, so negative values are stored as given.
     */
    private long qaticket_num;//答疑券

    public long getQaticket_num() {
        return qaticket_num;
    }

    public void setQaticket_num(long qaticket_num) {
        this.qaticket_num = qaticket_num;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getContribution_val() {
        return contribution_val;
    }

    public void setContribution_val(long contribution_val) {
        this.contribution_val = contribution_val;
    }

    public long getEmpirical_val() {
        return empirical_val;
    }

    public void setEmpirical_val(long empirical_val) {
        this.empirical_val = empirical_val;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
