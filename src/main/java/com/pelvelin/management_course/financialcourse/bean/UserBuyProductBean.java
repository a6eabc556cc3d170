/*
 * Holds one bought package: id, name, cover path, a nickname and an amount, read and written
 * through getter and setter pairs.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Bought package row (camelCase JSON).
 */
public class UserBuyProductBean {
    /**
     * An int, matching TaocanBean's int id, while most other beans here use long ids.
     */
    private int packageId;
    private String packageName;
    private String coverPath;
    private String nickname;
    private int amount;

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
