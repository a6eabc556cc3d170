/*
 * Fills a grid of top-up amounts. Each cell shows the price in yuan, the matching 财豆 count at 1000
 * per yuan, and an optional note. The cell whose index equals checkNum is drawn selected. Cells
 * are reused through a ViewHolder kept in each view's tag. setCheckNum only stores the index, so
 * the choice shows once the grid next redraws its cells.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.utils.util.SelectorUtil;

import java.util.List;

public class PayGridAapter extends BaseAdapter {
    List<Money> datas;
    Context ctx;
    /**
     * Index of the selected cell; defaults to the first. A value outside 0 to count minus 1 leaves
     * every cell unselected.
     */
    private int checkNum = 0;

    public PayGridAapter(Context c, List<Money> datas) {
        this.ctx = c;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * Items are not exposed through getItem or getItemId; getDatas returns the list.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and caches child views only when there is no view to reuse.
        if (view == null) {
            view = View.inflate(ctx, R.layout.item_paygrid_layout, null);
            holder = new ViewHolder();
            holder.linear = (LinearLayout) view.findViewById(R.id.linear);
            holder.tvMoney = (TextView) view.findViewById(R.id.money);
            holder.tvHintMoney = (TextView) view.findViewById(R.id.hint_money);
            holder.tvSendHint = (TextView) view.findViewById(R.id.send_hint);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The background is a state drawable with a white shape and a red shape. The selected
        // state set below picks between them.
        holder.linear.setBackground(SelectorUtil.getStateDrawable(SelectorUtil.getShape(Color.WHITE, 6, 1, 0XFFDDDDDD), SelectorUtil.getShape(0XFFCC0F2F, 6, 1, 0XFFCC0F2F)));
        holder.tvMoney.setTextColor(SelectorUtil.getColorStateListSelected(Color.BLACK, Color.WHITE));
        holder.tvHintMoney.setTextColor(SelectorUtil.getColorStateListSelected(0XFF929292, Color.WHITE));
        holder.linear.setSelected(checkNum == i);
        holder.tvMoney.setSelected(checkNum == i);
        holder.tvHintMoney.setSelected(checkNum == i);
        // %.0f prints whole numbers, so a Money of 6 shows "¥ 6" and "(6000财豆)".
        holder.tvMoney.setText("¥ " + String.format("%.0f", datas.get(i).getMoney()));
        holder.tvHintMoney.setText("(" + String.format("%.0f", datas.get(i).getMoney() * 1000) + "财豆)");
        // A null or empty note is hidden with INVISIBLE, which keeps its space, so cells with and
        // without a note line up.
        if (TextUtils.isEmpty(datas.get(i).getDes())) {
            holder.tvSendHint.setVisibility(View.INVISIBLE);
        } else {
            holder.tvSendHint.setVisibility(View.VISIBLE);
            holder.tvSendHint.setText(datas.get(i).getDes());
        }
        return view;
    }

    /**
     * Casts the list to whatever List type the caller asks for. A mismatched type fails with
     * ClassCastException at the caller.
     */
    public <T extends List> T getDatas() {
        return (T) datas;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    public class ViewHolder {
        LinearLayout linear;
        TextView tvMoney;
        TextView tvHintMoney;
        TextView tvSendHint;
    }


    /**
     * One grid entry: an amount in yuan and an optional note shown under it.
     */
    public static class Money {
        private float money;
        private String des;

        public Money(float money, String des) {
            this.money = money;
            this.des = des;
        }

        public float getMoney() {
            return money;
        }

        public String getDes() {
            return des;
        }
    }
}
