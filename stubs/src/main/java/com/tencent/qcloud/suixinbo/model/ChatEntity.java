/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.model;

/** One row of the live-room chat list. */
public class ChatEntity {
    private String senderName;
    private String context;
    private int type;
    private String imgUrl;
    private int faceId;
    private int giftNums;
    private String giftUrl;
    private String giftName;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public int getGiftNums() {
        return giftNums;
    }

    public void setGiftNums(int giftNums) {
        this.giftNums = giftNums;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
