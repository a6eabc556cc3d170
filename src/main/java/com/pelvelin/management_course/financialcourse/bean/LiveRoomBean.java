/*
 * Carries one live room's listing data, including anchor and room ids, start time, counts, names,
 * image URLs, two category strings, a status code, and the anchor's title and signature. It
 * implements Parcelable so it can be passed between Android components. writeToParcel flattens the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * is what Android uses to rebuild single instances and typed arrays.
 */
package com.pelvelin.management_course.financialcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveRoomBean implements Parcelable {

    /**
     * anchor_id and online_time are longs and cross the Parcel through writeLong/readLong, while
     * the int fields use writeInt/readInt. Changing a field's type means changing both its write
     * call and its read call.
     */
    private long anchor_id;//主播id
    private long online_time;//房间开始时间
    private int fans_num;
    private int room_id;//房间
    private int user_count;//观众人数
    private int recommend_type;//推荐类型
    private String user_im_id;
    private String nickname;//主播昵称
    private String portrait_url;//主播头像
    private String room_no;//房间编号
    private String room_name;//房间名称
    private String room_pic_url;//封面图
    private String category_1;//开课领域1
    private String category_2;//开课领域2
    private int room_status;// 房间状态
    private String job_title;//主播职称
    private String person_sign;//主播个人签名

    public long getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(long anchor_id) {
        this.anchor_id = anchor_id;
    }

    public long getOnline_time() {
        return online_time;
    }

    public void setOnline_time(long online_time) {
        this.online_time = online_time;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    public String getUser_im_id() {
        return user_im_id;
    }

    public void setUser_im_id(String user_im_id) {
        this.user_im_id = user_im_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait_url() {
        return portrait_url;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_pic_url() {
        return room_pic_url;
    }

    public void setRoom_pic_url(String room_pic_url) {
        this.room_pic_url = room_pic_url;
    }

    public String getCategory_1() {
        return category_1;
    }

    public void setCategory_1(String category_1) {
        this.category_1 = category_1;
    }

    public String getCategory_2() {
        return category_2;
    }

    public void setCategory_2(String category_2) {
        this.category_2 = category_2;
    }

    public int getRoom_status() {
        return room_status;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getPerson_sign() {
        return person_sign;
    }

    public void setPerson_sign(String person_sign) {
        this.person_sign = person_sign;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The call order is the wire format: two longs, five ints, then ten strings. The Parcel
     * constructor must read in exactly this sequence. Adding, removing or reordering a call on
     * only one side shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.anchor_id);
        dest.writeLong(this.online_time);
        dest.writeInt(this.fans_num);
        dest.writeInt(this.room_id);
        dest.writeInt(this.user_count);
        dest.writeInt(this.recommend_type);
        // room_status is written with the ints, before the strings, even though it is declared
        // among them; the reader reads it at this same position.
        dest.writeInt(this.room_status);
        // writeString accepts null, so text fields that were never set come back as null instead
        // of failing.
        dest.writeString(this.user_im_id);
        dest.writeString(this.nickname);
        dest.writeString(this.portrait_url);
        dest.writeString(this.room_no);
        dest.writeString(this.room_name);
        dest.writeString(this.room_pic_url);
        dest.writeString(this.category_1);
        dest.writeString(this.category_2);
        dest.writeString(this.job_title);
        dest.writeString(this.person_sign);
    }

    /**
     * The no-argument constructor leaves every number at 0 and every string null, for code that
     * fills the bean through setters.
     */
    public LiveRoomBean() {
    }

    /**
     * Rebuilds a bean from a Parcel produced by writeToParcel. Each read consumes the next value,
     * so the reads must match the writer call for call. The constructor is protected, so code
     * outside the package and subclasses reaches it through CREATOR.
     */
    protected LiveRoomBean(Parcel in) {
        this.anchor_id = in.readLong();
        this.online_time = in.readLong();
        this.fans_num = in.readInt();
        this.room_id = in.readInt();
        this.user_count = in.readInt();
        this.recommend_type = in.readInt();
        this.room_status = in.readInt();
        this.user_im_id = in.readString();
        this.nickname = in.readString();
        this.portrait_url = in.readString();
        this.room_no = in.readString();
        this.room_name = in.readString();
        this.room_pic_url = in.readString();
        this.category_1 = in.readString();
        this.category_2 = in.readString();
        this.job_title = in.readString();
        this.person_sign = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name when unmarshalling.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<LiveRoomBean> CREATOR = new Creator<LiveRoomBean>() {
        @Override
        public LiveRoomBean createFromParcel(Parcel source) {
            return new LiveRoomBean(source);
        }

        @Override
        public LiveRoomBean[] newArray(int size) {
            return new LiveRoomBean[size];
        }
    };
}
