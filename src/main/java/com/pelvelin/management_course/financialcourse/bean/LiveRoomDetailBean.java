/*
 * Extends LiveRoomBean with room detail fields from the server and adds client-side playback
 * state. The int flags encrypt_status, top_room_type and no_chat_state have setters for binding
 * but are read only through boolean getters that test for 1. initNetDefinition must run after
 * play_urls is set; it fills definitionUrls and currentDefinition, which getCurrentPlayUrl and
 * getCurrentDefValues then read. authChargeTag and successJoinRoom are plain flags that callers
 * set.
 */
package com.pelvelin.management_course.financialcourse.bean;

import java.util.List;

/**
 * Full detail of a live room (live/get_live_room_detail.lvs).
 */
public class LiveRoomDetailBean extends LiveRoomBean {
    private String room_desc;
    private String share_url;
    private int init_user_count;
    private int max_user_count;
    private String product_ids;
    private String password; // MD5
    private int homework;
    private int is_concerned;
    private int is_evaluated;
    private String chat_room_group_id;
    private String assistant_im_id;
    private String background_path;
    private int encrypt_status; // 1 加密房间
    private int top_room_type; // 1 付费版块
    private int no_chat_state; // 1 禁言
    private List<VideoDefinitionBean> play_urls; // definition: 0 流畅、1 高清、2 超清

    public String getRoom_desc() {
        return room_desc;
    }

    public void setRoom_desc(String room_desc) {
        this.room_desc = room_desc;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getInit_user_count() {
        return init_user_count;
    }

    public void setInit_user_count(int init_user_count) {
        this.init_user_count = init_user_count;
    }

    public int getMax_user_count() {
        return max_user_count;
    }

    public void setMax_user_count(int max_user_count) {
        this.max_user_count = max_user_count;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getHomework() {
        return homework;
    }

    public void setHomework(int homework) {
        this.homework = homework;
    }

    public int getIs_concerned() {
        return is_concerned;
    }

    public void setIs_concerned(int is_concerned) {
        this.is_concerned = is_concerned;
    }

    public int getIs_evaluated() {
        return is_evaluated;
    }

    public void setIs_evaluated(int is_evaluated) {
        this.is_evaluated = is_evaluated;
    }

    public String getChat_room_group_id() {
        return chat_room_group_id;
    }

    public void setChat_room_group_id(String chat_room_group_id) {
        this.chat_room_group_id = chat_room_group_id;
    }

    public String getAssistant_im_id() {
        return assistant_im_id;
    }

    public void setAssistant_im_id(String assistant_im_id) {
        this.assistant_im_id = assistant_im_id;
    }

    public String getBackground_path() {
        return background_path;
    }

    public void setBackground_path(String background_path) {
        this.background_path = background_path;
    }

    public void setEncrypt_status(int encrypt_status) {
        this.encrypt_status = encrypt_status;
    }

    public void setTop_room_type(int top_room_type) {
        this.top_room_type = top_room_type;
    }

    public void setNo_chat_state(int no_chat_state) {
        this.no_chat_state = no_chat_state;
    }

    public List<VideoDefinitionBean> getPlay_urls() {
        return play_urls;
    }

    public void setPlay_urls(List<VideoDefinitionBean> play_urls) {
        this.play_urls = play_urls;
    }

    /**
     * Indexed by definition 0 to 2; getCurrentDefValues reads it at currentDefinition, so a value
     * outside 0..2 passed to setCurrentDefinition makes that call throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] DEF_VALUES = {"流畅", "高清", "超清"};
    /**
     * Slot i holds the URL for definition i; a null slot means no URL was given for it.
     */
    private String[] definitionUrls = new String[3];
    private int currentDefinition;
    private boolean authChargeTag;
    private boolean successJoinRoom;

    /**
     * Any value other than 1, including the default 0, reads as false; the same holds for the two
     * getters below.
     */
    public boolean getEncryptStatues() {
        return encrypt_status == 1;
    }

    public boolean getTopRoomType() {
        return top_room_type == 1;
    }

    public boolean getNoChatState() {
        return no_chat_state == 1;
    }

    public boolean isAuthChargeTag() {
        return authChargeTag;
    }

    public void setAuthChargeTag(boolean authChargeTag) {
        this.authChargeTag = authChargeTag;
    }

    public boolean isSuccessJoinRoom() {
        return successJoinRoom;
    }

    public void setSuccessJoinRoom(boolean successJoinRoom) {
        this.successJoinRoom = successJoinRoom;
    }

    /**
     * Sorts play_urls by definition; the first URL the server lists is the current one.
     */
    public void initNetDefinition() {
        // Reset first, so URLs from an earlier call do not survive when play_urls has changed or
        // is null.
        definitionUrls = new String[3];
        currentDefinition = 0;
        if (play_urls == null) {
            return;
        }
        // Walking from the end means index 0 is written last, so it sets currentDefinition and
        // wins duplicates; e.g. definitions [2, 0, 2] leave slot 2 with index 0's URL, slot 0 with
        // index 1's URL, and currentDefinition 2.
        for (int i = play_urls.size() - 1; i >= 0; i--) {
            VideoDefinitionBean item = play_urls.get(i);
            // Definitions outside 0..2 are skipped, which keeps the array index in range; if none
            // qualify, currentDefinition stays 0.
            if (item.getDefinition() >= 0 && item.getDefinition() < 3) {
                definitionUrls[item.getDefinition()] = item.getPlay_url();
                currentDefinition = item.getDefinition();
            }
        }
    }

    public int getCurrentDefinition() {
        return currentDefinition;
    }

    public void setCurrentDefinition(int currentDefinition) {
        this.currentDefinition = currentDefinition;
    }

    public String getCurrentDefValues() {
        return DEF_VALUES[currentDefinition];
    }

    /**
     * URL of the chosen definition, or of the nearest lower one the room has.
     */
    public String getCurrentPlayUrl() {
        // Looks downward first: with currentDefinition 2 and only slots 0 and 1 filled, it returns
        // slot 1.
        for (int i = currentDefinition; i >= 0; i--) {
            if (definitionUrls[i] != null) {
                return definitionUrls[i];
            }
        }
        // Reached only when every slot at or below the current one is null, so it returns the
        // lowest filled slot above it; e.g. current 0 with only slot 2 filled gives slot 2.
        for (String url : definitionUrls) {
            if (url != null) {
                return url;
            }
        }
        // Null when no URL was stored, as before initNetDefinition or with a null or empty
        // play_urls.
        return null;
    }
}
