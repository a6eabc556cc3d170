/*
 * Builds a user profile on top of the author fields inherited from AuthorBean. Four constructors
 * copy data from an author, a video, a live room or a teacher record, and each also fills the
 * user-side nickName, profile and picture fields. isAttention is encoded as 1 for followed and 2
 * for not followed by every converting constructor except the live-room one, which leaves it 0.
 * Parcelling writes the AuthorBean part first and then this class's fields in a fixed order, which
 * the Parcel constructor reads back in the same order.
 */
package com.pelvelin.management_course.financialcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;

public class UserBean extends AuthorBean implements Parcelable {
    private String nickName;//用户名/昵称


    private int sex;
    private String address;//地址
    private String picture;//头像地址
    private String mobilePhone;//手机
    private String profile;//个人简介
    private String password;
    private int integral;//积分
    private int feedCount;//动态数量
    private int fancierCount;//用户关注的用户数量
    private int friendCount;//用户好友数量

    private String level;//用户等级
    private long createTime;
    private long modifiedTime;

    private int praiseCount;
    /**
     * 1 means followed and 2 means not followed; it is 0 after the no-arg or LiveRoomBean
     * constructor.
     */
    private int isAttention;//是否已关注过

    private String unionId;//微信
    private int state;
    private int isHotUser;//是否热门用户


    /**
     * Copies the author fields one by one, then mirrors author name, job title and avatar path
     * into nickName, profile and picture, so the user-side getters return author values.
     */
    public UserBean(AuthorBean data) {
        author_id = data.getAuthor_id();
        user_id = data.getUser_id();
        author_name = data.getAuthor_name();
        type = data.getType();
        introduction = data.getIntroduction();
        cover_path = data.getCover_path();
        job_title = data.getJob_title();
        video_hits_total = data.getVideo_hits_total();
        certificate_no = data.getCertificate_no();
        fans_count = data.getFans_count();
        is_concerned = data.getIs_concerned();
        videoName = data.getVideoName();

        nickName = data.getAuthor_name();
        profile = data.getJob_title();
        picture = data.getAvatar_path();
        // A concerned author gives 1, any other result gives 2.
        isAttention = data.getConcern() ? 1 : 2;
    }

    /**
     * Maps video fields onto author fields. certificate_no, fans_count and is_concerned are not
     * set here and keep their defaults.
     */
    public UserBean(VideoBean vb) {
        author_id = vb.getAuthor_id();
        author_name = vb.getAuthor_name();
        // Turns the int author type into text, so an author type of 3 becomes "3".
        type = vb.getAuthor_type() + "";
        cover_path = vb.getCover_path();//头像
        job_title = vb.getJob_title();
        // Narrows the long hit count to int. Counts above Integer.MAX_VALUE wrap around rather
        // than being clamped.
        video_hits_total = (int) vb.getVideo_hits();
        videoName = vb.getVideo_name();
        user_id = vb.getUser_id();
        // The video's personal signature becomes the author introduction.
        introduction = vb.getPerson_sign();

        nickName = vb.getAuthor_name();
        profile = vb.getJob_title();
        // picture takes the author cover path, while cover_path above takes the video's cover
        // path.
        picture = vb.getAuthor_cover_path();//头像
        isAttention = vb.getConcern() ? 1 : 2;

    }

    /**
     * Sets only the user id, nickname, job title and picture. Every other field keeps its default,
     * including isAttention at 0.
     */
    public UserBean(LiveRoomBean room) {
        user_id = room.getAnchor_id();
        nickName = room.getNickname();
        job_title = room.getJob_title();//职位
        picture = room.getPortrait_url();//头像
    }

    /**
     * author_name and nickName both take the anchor name.
     */
    public UserBean(HomeTeacherBean teacher) {

        user_id = teacher.getUserid();
        author_name = teacher.getAnchorName();
        job_title = teacher.getJobTitle();//职位
        picture = teacher.getAvatarPath();//头像
        // Only the value 1 maps to followed. Any other value, for example 0, becomes 2.
        isAttention = teacher.getIsConcerned() == 1 ? 1 : 2;
        fans_count = teacher.getFansCount();
        certificate_no = teacher.getCertificateNo();
        introduction = teacher.getIntroduction();
        // author_id comes from the first video in the list. When isNotEmpty reports the list
        // empty, author_id keeps its default.
        if (EmptyUtils.isNotEmpty(teacher.getVideoList())) {
            author_id = teacher.getVideoList().get(0).getAuthorId();
        }
        nickName = teacher.getAnchorName();

    }

    /**
     * Leaves every field at its default, including isAttention at 0.
     */
    public UserBean() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getFeedCount() {
        return feedCount;
    }

    public void setFeedCount(int feedCount) {
        this.feedCount = feedCount;
    }

    public int getFancierCount() {
        return fancierCount;
    }

    public void setFancierCount(int fancierCount) {
        this.fancierCount = fancierCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsHotUser() {
        return isHotUser;
    }

    public void setIsHotUser(int isHotUser) {
        this.isHotUser = isHotUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the AuthorBean part first, because the Parcel constructor reads it through
        // super(in) before anything else.
        super.writeToParcel(dest, flags);
        // Each line pairs with the read at the same position in the Parcel constructor. Changing
        // the order or type on one side only corrupts every later field.
        dest.writeString(this.nickName);
        dest.writeInt(this.sex);
        dest.writeString(this.address);
        dest.writeString(this.picture);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.profile);
        dest.writeString(this.password);
        dest.writeInt(this.integral);
        dest.writeInt(this.feedCount);
        dest.writeInt(this.fancierCount);
        dest.writeInt(this.friendCount);
        dest.writeString(this.level);
        dest.writeLong(this.createTime);
        dest.writeLong(this.modifiedTime);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.isAttention);
        dest.writeString(this.unionId);
        dest.writeInt(this.state);
        dest.writeInt(this.isHotUser);
    }

    protected UserBean(Parcel in) {
        // Reads the superclass part before this class's own fields, mirroring the write order.
        super(in);
        this.nickName = in.readString();
        this.sex = in.readInt();
        this.address = in.readString();
        this.picture = in.readString();
        this.mobilePhone = in.readString();
        this.profile = in.readString();
        this.password = in.readString();
        this.integral = in.readInt();
        this.feedCount = in.readInt();
        this.fancierCount = in.readInt();
        this.friendCount = in.readInt();
        this.level = in.readString();
        this.createTime = in.readLong();
        this.modifiedTime = in.readLong();
        this.praiseCount = in.readInt();
        this.isAttention = in.readInt();
        this.unionId = in.readString();
        this.state = in.readInt();
        this.isHotUser = in.readInt();
    }

    /**
     * Android rebuilds UserBean instances through this; newArray yields all-null slots.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
