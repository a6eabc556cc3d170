/*
 * Package record holding pricing, buyer, author and validity fields, passed between Android
 * components as a Parcelable. writeToParcel writes all sixteen fields in declaration order, and
 * the Parcel constructor reads them back in the same order; CREATOR delegates to that constructor.
 * The read and write type for each field must match on both sides: user_id and score go as longs,
 * the five text fields as strings, and the rest as ints.
 */
package com.pelvelin.management_course.financialcourse.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageDetailBean implements Parcelable {

    private int package_id;
    private String package_name;
    /**
     * This class fixes no unit for amount or original_amount; both are plain ints.
     */
    private int amount;
    private int original_amount;
    private int buy_num;
    /**
     * user_id is a long while author_id is an int, so one goes through writeLong and the other
     * through writeInt; swapping the calls would shift every value after them.
     */
    private long user_id;
    private int author_id;
    private int money;
    private long score;
    private int package_level;
    private String remark;
    private String summary_path;
    private String summary_file_id;
    /**
     * effdate and expdate are raw strings; this class neither parses nor checks them.
     */
    private String effdate;
    private String expdate;
    /**
     * An int written with writeInt; this class has no countdown logic.
     */
    private int remaining_seconds;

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

    public int getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSummary_path() {
        return summary_path;
    }

    public void setSummary_path(String summary_path) {
        this.summary_path = summary_path;
    }

    public String getSummary_file_id() {
        return summary_file_id;
    }

    public void setSummary_file_id(String summary_file_id) {
        this.summary_file_id = summary_file_id;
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

    public int getRemaining_seconds() {
        return remaining_seconds;
    }

    public void setRemaining_seconds(int remaining_seconds) {
        this.remaining_seconds = remaining_seconds;
    }

    /**
     * Lets the bean be created empty and filled through setters, beside the Parcel constructor.
     */
    public PackageDetailBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added or reordered here must change the same way in the Parcel constructor,
        // because reads are purely positional.
        dest.writeInt(this.package_id);
        dest.writeString(this.package_name);
        dest.writeInt(this.amount);
        dest.writeInt(this.original_amount);
        dest.writeInt(this.buy_num);
        dest.writeLong(this.user_id);
        dest.writeInt(this.author_id);
        dest.writeInt(this.money);
        dest.writeLong(this.score);
        dest.writeInt(this.package_level);
        dest.writeString(this.remark);
        dest.writeString(this.summary_path);
        dest.writeString(this.summary_file_id);
        dest.writeString(this.effdate);
        dest.writeString(this.expdate);
        dest.writeInt(this.remaining_seconds);
    }

    /**
     * Mirrors writeToParcel step by step. For example, after package_id (int) and package_name
     * (string), three ints are read for amount, original_amount and buy_num, then a long for
     * user_id; reading an int there instead would misalign every field after it.
     */
    protected PackageDetailBean(Parcel in) {
        this.package_id = in.readInt();
        this.package_name = in.readString();
        this.amount = in.readInt();
        this.original_amount = in.readInt();
        this.buy_num = in.readInt();
        this.user_id = in.readLong();
        this.author_id = in.readInt();
        this.money = in.readInt();
        this.score = in.readLong();
        this.package_level = in.readInt();
        this.remark = in.readString();
        this.summary_path = in.readString();
        this.summary_file_id = in.readString();
        this.effdate = in.readString();
        this.expdate = in.readString();
        this.remaining_seconds = in.readInt();
    }

    /**
     * Android finds this field by name when unparcelling; it hands the source parcel to the
     * protected constructor.
     */
    public static final Creator<PackageDetailBean> CREATOR = new Creator<PackageDetailBean>() {
        @Override
        public PackageDetailBean createFromParcel(Parcel source) {
            return new PackageDetailBean(source);
        }

        @Override
        public PackageDetailBean[] newArray(int size) {
            // Allocates a typed array for the framework; every element starts null.
            return new PackageDetailBean[size];
        }
    };
}
