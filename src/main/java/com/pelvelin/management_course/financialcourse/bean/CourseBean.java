/*
 * Course summary holding identity, display text, counts and price, carried between Android
 * components as a Parcelable. Getters and setters store values as given, with no validation. The
 * only logic is writeToParcel and the protected Parcel constructor, which must mirror each other
 * field for field.
 */
package com.pelvelin.management_course.financialcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBean implements Parcelable {

    /**
     * All ten fields are serialized, so a new field here also needs a matching write and read at
     * the same position in both parcel methods.
     */
    private long course_id;
    private String course_name;
    private String cover_path;
    private String course_info;
    /**
     * Kept as text, not a number; nothing in this class converts it or checks its format.
     */
    private String course_length;
    private int video_count;
    private long create_time;
    private long authorId;
    private int buy_num;
    /**
     * Stored as an int with no unit conversion in this class; whatever value is set is kept as-is.
     */
    private int total_price;

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getCourse_info() {
        return course_info;
    }

    public void setCourse_info(String course_info) {
        this.course_info = course_info;
    }

    public String getCourse_length() {
        return course_length;
    }

    public void setCourse_length(String course_length) {
        this.course_length = course_length;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public CourseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Longs and ints are interleaved, so the constructor's read order must match exactly. Swapping
     * create_time and video_count, for example, would read part of an 8-byte long as an int and
     * shift every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.course_id);
        dest.writeString(this.course_name);
        dest.writeString(this.cover_path);
        dest.writeString(this.course_info);
        dest.writeString(this.course_length);
        dest.writeInt(this.video_count);
        dest.writeLong(this.create_time);
        dest.writeLong(this.authorId);
        dest.writeInt(this.buy_num);
        dest.writeInt(this.total_price);
    }

    protected CourseBean(Parcel in) {
        this.course_id = in.readLong();
        this.course_name = in.readString();
        this.cover_path = in.readString();
        this.course_info = in.readString();
        this.course_length = in.readString();
        this.video_count = in.readInt();
        this.create_time = in.readLong();
        this.authorId = in.readLong();
        this.buy_num = in.readInt();
        this.total_price = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray to allocate typed arrays
     * when it unparcels lists.
     */
    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };
}
