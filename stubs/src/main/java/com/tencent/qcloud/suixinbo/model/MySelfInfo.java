/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.model;

public class MySelfInfo {
    private static final MySelfInfo instance = new MySelfInfo();
    private String id;
    private String userSig;
    private String nickName;
    private String avatar;
    /** 1 = host, 0 = member. */
    private int idStatus;

    public static MySelfInfo getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }
}
