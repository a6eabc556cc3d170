/*
 * Sets up a RecyclerView adapter over the strings "0" to "19" with one view type. It also holds a
 * ClickableSpan that draws its text underlined in a fixed colour and shows a toast when tapped.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.view.recycleview.FrameViewHolder;
import com.welvidor.framework.view.recycleview.adapter.MultiRecycleTypesAdapter;

import java.util.ArrayList;

public class TestAdapter extends MultiRecycleTypesAdapter<String> {

    /**
     * Creates its own list, ignoring any data from callers, and fills it with "0" through "19".
     */
    public TestAdapter() {
        datas = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            datas.add("" + i);
        }
    }

    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ToastUtil.showToast("事件触发了 landscapes and nedes");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colour and underline are applied every time the span's text is drawn.
            ds.setColor(Color.parseColor("#ff00ddb6"));
            ds.setUnderlineText(true);
        }
    };

    @Override
    protected void fillData(FrameViewHolder holder, int position, String data, int viewType) {
    }

    @Override
    public int getTypeForPosition(int position) {
        return 0;
    }

    @Override
    public FrameViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
