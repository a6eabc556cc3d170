/*
 * Describes one package offer: id, name, two prices, remark, priority, score, level, start and end
 * date strings, remaining seconds and cover path. It implements Parcelable so it can be passed
 * between Android components. writeToParcel flattens the fields in declaration order, and the
 * Parcel constructor reads them back in the same order. CREATOR rebuilds instances for the
 * framework, and the getters and setters only store values.
 */
package com.pelvelin.management_course.financialcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageRecommendBean implements Parcelable {

    /**
     * package_id : 套餐ID
     * package_name : 套餐名称
     * money : 原价
     * amount : 优惠价
     * remark : 套餐备注
     * priority : 优先级
     * score:套餐积分
     * package_level:套餐等级
     * effdate:开始时间
     * expdate:过期时间
     * remaining_seconds:剩余秒数
     * cover_path：图标地址
     */

    private int package_id;
    private String package_name;
    private int money;
    private int amount;
    private String remark;
    private int priority;
    private int score;
    private int package_level;
    /**
     * effdate and expdate are kept as raw strings. Nothing here parses them or checks them against
     * remaining_seconds, so this class does not keep the three consistent.
     */
    private String effdate;
    private String expdate;
    /**
     * remaining_seconds is a long and crosses the Parcel through writeLong/readLong. Making it an
     * int without changing both calls would misalign every field read after it.
     */
    private long remaining_seconds;
    private String cover_path;

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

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

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPackage_level() {
        return package_level;
    }

    public void setPackage_level(int package_level) {
        this.package_level = package_level;
    }

    public String getEffdate() {
        return effdate;
    }

    public void setEffdate(String effdate) {
        this.effdate = effdate;
    }

    public String getExpdate() {
        return expdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public long getRemaining_seconds() {
        return remaining_seconds;
    }

    public void setRemaining_seconds(long remaining_seconds) {
        this.remaining_seconds = remaining_seconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The call sequence is the wire format: ints and strings in declaration order, one long, then
     * cover_path last. The Parcel constructor must read the same types in the same order, so a new
     * field has to be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.package_id);
        dest.writeString(this.package_name);
        dest.writeInt(this.money);
        dest.writeInt(this.amount);
        dest.writeString(this.remark);
        dest.writeInt(this.priority);
        dest.writeInt(this.score);
        dest.writeInt(this.package_level);
        dest.writeString(this.effdate);
        dest.writeString(this.expdate);
        dest.writeLong(this.remaining_seconds);
        dest.writeString(this.cover_path);
    }

    public PackageRecommendBean() {
    }

    /**
     * Reads each value in the order writeToParcel wrote it. A type mismatch at any step, such as
     * readInt where a string was written, corrupts that field and every field after it.
     */
    protected PackageRecommendBean(Parcel in) {
        this.package_id = in.readInt();
        this.package_name = in.readString();
        this.money = in.readInt();
        this.amount = in.readInt();
        this.remark = in.readString();
        this.priority = in.readInt();
        this.score = in.readInt();
        this.package_level = in.readInt();
        this.effdate = in.readString();
        this.expdate = in.readString();
        this.remaining_seconds = in.readLong();
        this.cover_path = in.readString();
    }

    /**
     * Android finds this CREATOR by name when unmarshalling, and newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<PackageRecommendBean> CREATOR = new Creator<PackageRecommendBean>() {
        @Override
        public PackageRecommendBean createFromParcel(Parcel source) {
            return new PackageRecommendBean(source);
        }

        @Override
        public PackageRecommendBean[] newArray(int size) {
            return new PackageRecommendBean[size];
        }
    };
}
