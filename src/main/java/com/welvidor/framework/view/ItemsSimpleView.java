/*
 * Builds a horizontal form row entirely in code: an optional mark, a title, then a right-hand area
 * that is an editable field, a read-only choice label or a round image. The constructor adds all
 * five children, but only the title and the field start visible. addRoundView or any
 * setGuideTvContent overload hides the field and reveals another widget, and no method here shows
 * the field again. The choice label falls back to a placeholder on empty text, while the chosen
 * value itself is kept apart in guideContent for callers to read back.
 */
package com.welvidor.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.GlideProxy;
import com.welvidor.framework.view.roundedview.RoundedImageView;

/**
 * 表单一行: 左侧标题 (android:text), 右侧为输入框、选择项 (无值时显示 "请选择") 或圆形头像
 */
public class ItemsSimpleView extends LinearLayout {

    /**
     * Shown by showGuide in place of null or empty text, so getGuideTvStrContent returns this
     * string rather than "" when nothing has been chosen.
     */
    private static final String GUIDE_EMPTY = "请选择";

    private TextView tvMark;
    private TextView tvTitle;
    private EditText etContent;
    private TextView tvGuide;
    private RoundedImageView ivRound;
    /**
     * Null until a setGuideTvContent overload that takes a value is called; the click-listener
     * overload leaves it unchanged.
     */
    private Object guideContent;

    public ItemsSimpleView(Context context) {
        this(context, null);
    }

    public ItemsSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding is the full auto-sized 40 and vertical padding is half of it.
        int pad = DensityUtils.getAutoSizePx(40);
        setPadding(pad, pad / 2, pad, pad / 2);
        setMinimumHeight(DensityUtils.getAutoSizePx(140));

        tvMark = new TextView(context);
        tvMark.setTextColor(0xFFFF3B30);
        // Starts hidden, so the title sits at the left edge until addLeftImportantImg is called.
        tvMark.setVisibility(GONE);
        addView(tvMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getAutoSizePx(42));
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etContent = new EditText(context);
        etContent.setBackground(null);
        etContent.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etContent.setTextColor(0xFF333333);
        etContent.setHintTextColor(0xFF999999);
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getAutoSizePx(40));
        // Width 0 with weight 1 makes the field take all space left after the title; tvGuide uses
        // the same weights, but a GONE child takes no space, so only the visible one of the two
        // fills the row.
        addView(etContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvGuide = new TextView(context);
        tvGuide.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvGuide.setTextColor(0xFF999999);
        tvGuide.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getAutoSizePx(40));
        tvGuide.setVisibility(GONE);
        addView(tvGuide, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ivRound = new RoundedImageView(context);
        ivRound.setOval(true);
        ivRound.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivRound.setVisibility(GONE);
        int size = DensityUtils.getAutoSizePx(120);
        // Fixed square, the last child, so it sits at the right end once something with weight
        // fills the space before it.
        addView(ivRound, new LayoutParams(size, size));

        if (attrs != null) {
            // Reads android:text from XML into the title; the TypedArray is recycled right after
            // use.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            tvTitle.setText(a.getText(0));
            a.recycle();
        }
    }

    public void setSimpleItemsTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * 标题左侧的必填标记
     */
    public void addLeftImportantImg(String mark) {
        tvMark.setText(mark);
        tvMark.setVisibility(VISIBLE);
    }

    /**
     * 头像行: 隐藏输入框, 右侧显示圆形头像
     */
    public void addRoundView(int placeholderRes, String url) {
        etContent.setVisibility(GONE);
        View space = new View(getContext());
        // Once the field is gone nothing has weight, so this weighted spacer is inserted just
        // before the image to push it to the right edge.
        addView(space, indexOfChild(ivRound), new LayoutParams(0, 1, 1));
        ivRound.setVisibility(VISIBLE);
        GlideProxy.loadImgForUrlPlaceHolder(ivRound, url, placeholderRes);
    }

    public ImageView getRoundView() {
        return ivRound;
    }

    public EditText getEditTextView() {
        return etContent;
    }

    public void setEditContent(String hint, String text) {
        etContent.setHint(hint);
        etContent.setText(text);
    }

    public String getEditContent() {
        return etContent.getText().toString();
    }

    public TextView getGuideTv() {
        return tvGuide;
    }

    /**
     * Switches the row to choice mode; null or "" shows the placeholder.
     */
    private void showGuide(String text) {
        etContent.setVisibility(GONE);
        tvGuide.setVisibility(VISIBLE);
        tvGuide.setText(TextUtils.isEmpty(text) ? GUIDE_EMPTY : text);
    }

    /**
     * 显示选择项, 点击整行打开选择器
     */
    public void setGuideTvContent(String text, View.OnClickListener l) {
        showGuide(text);
        // The listener goes on the whole row, so a tap anywhere on it fires, not only on the
        // label.
        setOnClickListener(l);
    }

    public void setGuideTvContent(String text, Object value) {
        showGuide(text);
        guideContent = value;
    }

    /**
     * 选择器位置 (从 0 开始) 保存为从 1 开始的序号
     */
    public void setGuideTvContent(String text, int pickerPosition) {
        showGuide(text);
        // Position 0 is stored as 1; the int is boxed, so getGuideTvContent returns an Integer
        // here.
        guideContent = pickerPosition + 1;
    }

    public Object getGuideTvContent() {
        return guideContent;
    }

    public String getGuideTvStrContent() {
        return tvGuide.getText().toString();
    }
}
