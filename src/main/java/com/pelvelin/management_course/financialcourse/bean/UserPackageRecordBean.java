/*
 * Holds one package purchase record with four values: the time text, the package name, the trade
 * mode text and the amount. Its getters and setters follow the camelCase field names.
 */
package com.pelvelin.management_course.financialcourse.bean;

/**
 * Package purchase record row (camelCase JSON).
 */
public class UserPackageRecordBean {
    private String ctime;
    private String packageName;
    private String tradeMode;
    /**
     * amount is a long with no unit stated here, unlike UserRechargeRecordBean.money, which is
     * marked as fen.
     */
    private long amount;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTradeMode() {
        return tradeMode;
    }

    public void setTradeMode(String tradeMode) {
        this.tradeMode = tradeMode;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
