/*
 * Featured-course entry that adds a display order, a listing status and its own cover path to
 * PackageDetailBean. Parcelling chains to the parent: the parent's fields are written and read
 * first, then these three, and both sides must keep that sequence.
 */
package com.pelvelin.management_course.financialcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvelin.management_course.financialcourse.bean.model.PackageDetailBean;

public class GoodCourseBean extends PackageDetailBean implements Parcelable {

    private int order_num;// 优秀课程的排序
    private int online_status; //上架状态
    private String cover_path;

    public GoodCourseBean() {
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, and the constructor calls super(in) before reading these three,
        // which keeps the two sides in the same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.order_num);
        dest.writeInt(this.online_status);
        dest.writeString(this.cover_path);
    }

    protected GoodCourseBean(Parcel in) {
        super(in);
        this.order_num = in.readInt();
        this.online_status = in.readInt();
        this.cover_path = in.readString();
    }

    /**
     * Because CREATOR is declared here, unparcelling through this class builds a GoodCourseBean
     * with the extra fields, not a bare PackageDetailBean.
     */
    public static final Creator<GoodCourseBean> CREATOR = new Creator<GoodCourseBean>() {
        @Override
        public GoodCourseBean createFromParcel(Parcel source) {
            return new GoodCourseBean(source);
        }

        @Override
        public GoodCourseBean[] newArray(int size) {
            return new GoodCourseBean[size];
        }
    };
}
