/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small working replacement. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Bounds of one title in the navigator; content bounds are those of its text. */
public class PositionData {
    public int mLeft, mTop, mRight, mBottom;
    public int mContentLeft, mContentRight;

    public int width() {
        return mRight - mLeft;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
