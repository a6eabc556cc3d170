/* Stand-in for LiveGiftLayout giftlibrary (org.dync.giftlibrary.widget): a small working replacement. */
package org.dync.giftlibrary.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds gifts to up to two GiftFrameLayouts. A gift equal to one being shown (same gift, same
 * sender) adds to its combo; others wait in order for a free layout.
 */
public class GiftControl implements GiftFrameLayout.OnGiftFinishListener {
    private final List<GiftModel> mQueue = new ArrayList<>();
    private final List<GiftFrameLayout> mLayouts = new ArrayList<>();

    public GiftControl(Context context) {
    }

    public void setGiftLayout(GiftFrameLayout giftFrameLayout1, GiftFrameLayout giftFrameLayout2) {
        mLayouts.clear();
        mLayouts.add(giftFrameLayout1);
        mLayouts.add(giftFrameLayout2);
        giftFrameLayout1.setOnGiftFinishListener(this);
        giftFrameLayout2.setOnGiftFinishListener(this);
    }

    /**
     * @param currentStart true: show this gift as a new one even when the same gift is shown,
     *                     false: merge it into the combo of the same gift when one is shown or waiting
     */
    public void loadGift(GiftModel gift, boolean currentStart) {
        if (!currentStart) {
            for (GiftFrameLayout layout : mLayouts) {
                if (layout.isSameGift(gift)) {
                    layout.addCombo(gift.getGiftCount());
                    return;
                }
            }
            for (GiftModel waiting : mQueue) {
                if (waiting.getGiftId() != null && waiting.getGiftId().equals(gift.getGiftId())
                        && waiting.getSendUserId() != null && waiting.getSendUserId().equals(gift.getSendUserId())) {
                    waiting.setGiftCount(waiting.getGiftCount() + gift.getGiftCount());
                    return;
                }
            }
        }
        mQueue.add(gift);
        showNext();
    }

    private void showNext() {
        for (GiftFrameLayout layout : mLayouts) {
            if (mQueue.isEmpty()) return;
            if (!layout.isShowing()) layout.startGift(mQueue.remove(0));
        }
    }

    @Override
    public void onGiftFinish(GiftFrameLayout layout) {
        showNext();
    }
}
