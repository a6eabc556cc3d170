/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.utils.EmjioPanelControl;
import com.tencent.qcloud.suixinbo.model.ChatEntity;

import java.util.List;

/** Live-room chat rows as "name：text"; keeps the list scrolled to the newest row. */
public class ChatMsgListAdapter extends BaseAdapter {
    private final Context context;
    private final ListView listView;
    private final List<ChatEntity> list;
    private boolean portrait = true;
    private boolean loginSuccess;

    public ChatMsgListAdapter(Context context, ListView listView, List<ChatEntity> list) {
        this.context = context;
        this.listView = listView;
        this.list = list;
    }

    public void isPoritary(boolean portrait) {
        this.portrait = portrait;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ChatEntity e = list.get(position);
        String text;
        switch (e.getType()) {
            case 5:
            case 6:
                text = "送出" + e.getGiftName() + " x" + e.getGiftNums();
                break;
            case 7:
                text = EmjioPanelControl.FACES[e.getFaceId()];
                break;
            default:
                text = e.getContext();
                break;
        }
        tv.setTextColor(portrait ? Color.DKGRAY : Color.WHITE);
        tv.setText(e.getSenderName() + "：" + (text == null ? "" : text));
        return tv;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (getCount() > 0) {
            listView.setSelection(getCount() - 1);
        }
    }
}
