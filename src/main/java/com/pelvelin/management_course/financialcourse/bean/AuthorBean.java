/*
 * Teacher record that the app passes between components as a Parcelable and compares by identity.
 * Instances are filled either field by field through setters or in one step from a UserDetailBean
 * via setParams. setConcern keeps the follow flag and the fan count in step when the user follows
 * or unfollows. equals and hashCode look only at user_id and author_id, so two records for the
 * same teacher with different display data count as equal in sets and maps.
 */
package com.pelvelin.management_course.financialcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;

/**
 * 老师
 */
public class AuthorBean implements Parcelable {
    /**
     * The fields without a modifier are package-private, so other classes in this package can read
     * and write them directly, bypassing the setters.
     */
    long author_id;
    long user_id;
    String author_name;
    protected String type;
    String introduction;
    String cover_path;
    String avatar_path;
    String job_title;
    int video_hits_total;
    String certificate_no;
    int fans_count;
    /**
     * Follow flag: getConcern treats only 1 as followed, while 0 or any other value reads as not
     * followed.
     */
    int is_concerned;
    private String person_sign;
    String videoName;

    /**
     * Returns false when EmptyUtils reports the other bean as empty. Otherwise two beans are equal
     * exactly when user_id and author_id both match, whatever their names, paths or counts hold.
     */
    @Override
    public boolean equals(Object o) {
        AuthorBean bean = (AuthorBean) o;
        if (!EmptyUtils.isNotEmpty(bean)) {
            return false;
        }

        return user_id == bean.getUser_id() && author_id == bean.getAuthor_id();
    }

    /**
     * Folds each long into an int the way Long.hashCode does (the value XOR its upper 32 bits) and
     * combines the two with 31. It uses the same two fields as equals, so equal beans hash alike.
     * Example: user_id 5 and author_id 7 give 5, then 31 * 5 + 7 = 162.
     */
    @Override
    public int hashCode() {
        int result = (int) (user_id ^ (user_id >>> 32));
        return 31 * result + (int) (author_id ^ (author_id >>> 32));
    }

    /**
     * Copies the server user record into this bean: author_name comes from getNickname and
     * certificate_no from getQualify. video_hits_total, person_sign and videoName are left as they
     * were, and a null bean throws NullPointerException on the first getter.
     */
    public void setParams(UserDetailBean bean) {
        user_id = bean.getUser_id();
        author_id = bean.getAuthor_id();
        author_name = bean.getNickname();
        type = bean.getType();
        introduction = bean.getIntroduction();
        cover_path = bean.getCover_path();
        avatar_path = bean.getAvatar_path();
        job_title = bean.getJob_title();
        certificate_no = bean.getQualify();
        is_concerned = bean.getIs_concerned();
        fans_count = bean.getFans_count();
    }

    /**
     * The argument is the state before the toggle. true means the user was following, so fans drop
     * by one and the flag becomes 0; false adds one fan and sets the flag to 1. Example: with 10
     * fans, setConcern(true) leaves 9 and is_concerned 0. The current flag is not consulted, so
     * two calls with the same value move the count twice.
     */
    public void setConcern(boolean isConcerned) {
        fans_count = isConcerned ? fans_count - 1 : fans_count + 1;
        is_concerned = isConcerned ? 0 : 1;
    }

    public boolean getConcern() {
        return is_concerned == 1;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(long author_id) {
        this.author_id = author_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public int getVideo_hits_total() {
        return video_hits_total;
    }

    public void setVideo_hits_total(int video_hits_total) {
        this.video_hits_total = video_hits_total;
    }

    public String getCertificate_no() {
        return certificate_no;
    }

    public void setCertificate_no(String certificate_no) {
        this.certificate_no = certificate_no;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getIs_concerned() {
        return is_concerned;
    }

    public void setIs_concerned(int is_concerned) {
        this.is_concerned = is_concerned;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getPerson_sign() {
        return person_sign;
    }

    public void setPerson_sign(String person_sign) {
        this.person_sign = person_sign;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public AuthorBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fourteen fields in a fixed order. The Parcel constructor must read them back in
     * exactly this order and with the same types, or later fields receive misaligned values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.author_id);
        dest.writeLong(this.user_id);
        dest.writeString(this.author_name);
        dest.writeString(this.type);
        dest.writeString(this.introduction);
        dest.writeString(this.cover_path);
        dest.writeString(this.avatar_path);
        dest.writeString(this.job_title);
        dest.writeInt(this.video_hits_total);
        dest.writeString(this.certificate_no);
        dest.writeInt(this.fans_count);
        dest.writeInt(this.is_concerned);
        dest.writeString(this.person_sign);
        dest.writeString(this.videoName);
    }

    protected AuthorBean(Parcel in) {
        this.author_id = in.readLong();
        this.user_id = in.readLong();
        this.author_name = in.readString();
        this.type = in.readString();
        this.introduction = in.readString();
        this.cover_path = in.readString();
        this.avatar_path = in.readString();
        this.job_title = in.readString();
        this.video_hits_total = in.readInt();
        this.certificate_no = in.readString();
        this.fans_count = in.readInt();
        this.is_concerned = in.readInt();
        this.person_sign = in.readString();
        this.videoName = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel, and it must stay public
     * static final and named CREATOR.
     */
    public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel source) {
            return new AuthorBean(source);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };
}
