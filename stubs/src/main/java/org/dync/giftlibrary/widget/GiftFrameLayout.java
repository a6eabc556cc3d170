/* Stand-in for LiveGiftLayout giftlibrary (org.dync.giftlibrary.widget): a small working replacement. */
package org.dync.giftlibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows one gift: it slides in from the left with the sender and the gift, counts up its combo
 * while more of the same arrive, stays a while and fades out.
 */
public class GiftFrameLayout extends FrameLayout {
    private static final long SHOW_TIME = 3000;

    interface OnGiftFinishListener {
        void onGiftFinish(GiftFrameLayout layout);
    }

    private final LinearLayout mPanel;
    private final ImageView mUserPic, mGiftPic;
    private final TextView mUserName, mGiftName, mCombo;
    private GiftModel mGift;
    private int mComboCount;
    private OnGiftFinishListener mListener;

    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            mPanel.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mPanel.setVisibility(INVISIBLE);
                    mGift = null;
                    if (mListener != null) mListener.onGiftFinish(GiftFrameLayout.this);
                }
            }).start();
        }
    };

    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        mPanel = new LinearLayout(context);
        mPanel.setGravity(Gravity.CENTER_VERTICAL);
        mPanel.setPadding((int) (4 * d), (int) (2 * d), (int) (12 * d), (int) (2 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x66000000);
        bg.setCornerRadius(24 * d);
        mPanel.setBackground(bg);
        mUserPic = new ImageView(context);
        mPanel.addView(mUserPic, new LinearLayout.LayoutParams((int) (36 * d), (int) (36 * d)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding((int) (6 * d), 0, (int) (6 * d), 0);
        mUserName = text(context, 13, Color.WHITE);
        mGiftName = text(context, 11, 0xFFFFD54F);
        texts.addView(mUserName);
        texts.addView(mGiftName);
        mPanel.addView(texts);
        mGiftPic = new ImageView(context);
        mPanel.addView(mGiftPic, new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d)));
        mCombo = text(context, 22, 0xFFFFB400);
        mCombo.setTypeface(Typeface.DEFAULT_BOLD, Typeface.ITALIC);
        mCombo.setPadding((int) (6 * d), 0, 0, 0);
        mPanel.addView(mCombo);
        mPanel.setVisibility(INVISIBLE);
        addView(mPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    private static TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    void setOnGiftFinishListener(OnGiftFinishListener listener) {
        mListener = listener;
    }

    boolean isShowing() {
        return mGift != null;
    }

    /** True when the shown gift is the same gift from the same sender. */
    boolean isSameGift(GiftModel gift) {
        return mGift != null && TextUtils.equals(mGift.getGiftId(), gift.getGiftId())
                && TextUtils.equals(mGift.getSendUserId(), gift.getSendUserId());
    }

    void startGift(GiftModel gift) {
        mGift = gift;
        mComboCount = gift.getGiftCount();
        mUserName.setText(gift.getSendUserName());
        mGiftName.setText("送出 " + gift.getGiftName());
        load(gift.getSendUserPic(), mUserPic);
        load(gift.getGiftPic(), mGiftPic);
        showCombo();
        mPanel.animate().cancel();
        mPanel.setAlpha(1f);
        mPanel.setVisibility(VISIBLE);
        mPanel.setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        mPanel.animate().translationX(0).setDuration(300).start();
        removeCallbacks(mHideTask);
        postDelayed(mHideTask, SHOW_TIME);
    }

    /** Adds count to the combo of the shown gift and keeps it on screen a while longer. */
    void addCombo(int count) {
        mComboCount += count;
        showCombo();
        mCombo.setScaleX(1.5f);
        mCombo.setScaleY(1.5f);
        mCombo.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        removeCallbacks(mHideTask);
        postDelayed(mHideTask, SHOW_TIME);
    }

    private void showCombo() {
        mCombo.setText("x" + mComboCount);
    }

    private void load(String url, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
        } else {
            Glide.with(getContext()).load(url).into(view);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideTask);
        super.onDetachedFromWindow();
    }
}
