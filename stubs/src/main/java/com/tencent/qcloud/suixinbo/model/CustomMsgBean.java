/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.model;

/** A gift or face sent to a live room, carried as JSON in a custom IM element. */
public class CustomMsgBean {
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_FACE = 2;

    private int msg_type;
    private int gift_id;
    private int buy_num;
    private int face_id;
    private String rid;
    private String rnam;
    private String nin;
    private String jtit;
    private String nsn;

    public CustomMsgBean() {
    }

    public CustomMsgBean(int faceId) {
        msg_type = TYPE_FACE;
        face_id = faceId;
    }

    public CustomMsgBean(int msgType, int giftId, int buyNum, String roomId, String roomName, String senderNick, String jobTitle, String anchorNick) {
        msg_type = msgType;
        gift_id = giftId;
        buy_num = buyNum;
        rid = roomId;
        rnam = roomName;
        nin = senderNick;
        jtit = jobTitle;
        nsn = anchorNick;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public int getFace_id() {
        return face_id;
    }

    public void setFace_id(int face_id) {
        this.face_id = face_id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRnam() {
        return rnam;
    }

    public void setRnam(String rnam) {
        this.rnam = rnam;
    }

    public String getNin() {
        return nin;
    }

    public void setNin(String nin) {
        this.nin = nin;
    }

    public String getJtit() {
        return jtit;
    }

    public void setJtit(String jtit) {
        this.jtit = jtit;
    }

    public String getNsn() {
        return nsn;
    }

    public void setNsn(String nsn) {
        this.nsn = nsn;
    }
}
