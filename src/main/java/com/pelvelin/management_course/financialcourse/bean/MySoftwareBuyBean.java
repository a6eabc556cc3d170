/*
 * Holds one package entry: id, name, a current and an original amount, a cover path, order and buy
 * counts, a long score, a level, an online status and a checked flag. Every field is private, with
 * a getter and a setter that only read or assign it. The class does no arithmetic between amount
 * and original_amount and checks no ranges.
 */
package com.pelvelin.management_course.financialcourse.bean;

public class MySoftwareBuyBean{

    private int package_id;
    private String package_name;
    private int amount;
    private int original_amount;
    private String cover_path;
    private int order_num;
    private int buy_num;
    /**
     * score is a long while the other numbers are ints, so only this field can hold values above
     * Integer.MAX_VALUE.
     */
    private long score;
    /**
     * This is the only field with an explicit initial value. false is also the Java default, so a
     * new item starts unselected and stays that way until setChecked(true) is called.
     */
    private boolean checked = false;//是否选中
    private int package_level;
    private int online_status;

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getOriginal_amount() {
        return original_amount;
    }

    public void setOriginal_amount(int original_amount) {
        this.original_amount = original_amount;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public int getPackage_level() {
        return package_level;
    }

    public void setPackage_level(int package_level) {
        this.package_level = package_level;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
