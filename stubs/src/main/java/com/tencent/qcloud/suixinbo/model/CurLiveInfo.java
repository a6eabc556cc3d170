/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.model;

public class CurLiveInfo {
    private static int roomNum;
    private static int members;
    private static int admires;
    private static String hostID = "";
    private static String imRoomNum;

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static int getMembers() {
        return members;
    }

    public static void setMembers(int members) {
        CurLiveInfo.members = members;
    }

    public static int getAdmires() {
        return admires;
    }

    public static void setAdmires(int admires) {
        CurLiveInfo.admires = admires;
    }

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    /** The live room's IM group id. */
    public static String getIMRommNum() {
        return imRoomNum;
    }

    public static void setIMRommNum(String imRoomNum) {
        CurLiveInfo.imRoomNum = imRoomNum;
    }
}
