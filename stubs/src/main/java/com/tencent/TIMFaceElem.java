/* Stand-in for the old Tencent IM SDK (com.tencent): small in-process replacement, no network. */
package com.tencent;

public class TIMFaceElem extends TIMElem {
    private int index;

    public TIMFaceElem() {
        type = TIMElemType.Face;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
