package com.pelvelin.management_course.financialcourse.ui.popup;

import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;

/**
 * 礼物选择接口
 * */
public interface GiftInterfac {

    /**
     * Receives one LiveGiftBean; each implementer decides how to refresh with it.
     */
    void onRefreshGiftChoice(LiveGiftBean gift);

}
