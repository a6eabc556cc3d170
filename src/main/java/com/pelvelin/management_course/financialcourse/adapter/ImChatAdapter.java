/*
 * Lists private-chat conversations. Each row shows the time and summary of the last message at
 * once, then fetches the peer's profile asynchronously through TIMFriendshipManager to fill in the
 * nickname and avatar. The name view's tag holds the peer id, so a late callback writes only into
 * a row that still belongs to that peer. setDatas and getDatas replace or expose the base
 * adapter's list.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.message.NomalConversation;
import com.tencent.qcloud.suixinbo.ui.view.ShapedImageView;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.model.Conversation;
import com.welvidor.framework.adapter.SimpleBaseAdapter;
import com.welvidor.framework.utils.util.GlideProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 私聊列表适配器
 */
public class ImChatAdapter extends SimpleBaseAdapter<Conversation> {

    public ImChatAdapter(Context context, List<Conversation> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_ims_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {

        final   TextView teacherName= holder.getView(R.id.teacher_name);
        final  TextView techerContent= holder.getView(R.id.teacher_content);
        final TextView teacherTime= holder.getView(R.id.teacher_time);
        final ShapedImageView img= holder.getView(R.id.im_touxiang);
        // Items must be NomalConversation instances, since the cast fails otherwise.
        final NomalConversation conversation=(NomalConversation)getItem(position);
        // Only the time of day is shown, for example "14:03:27", with no date.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String date = sdf.format(conversation.getLastMessageTime());
        teacherTime.setText(date);
        techerContent.setText(conversation.getLastMessageSummary());
        final String peer = conversation.getIdentify();
        ArrayList<String> peers = new ArrayList<String>();
        peers.add(peer);
        // The tag is set, and the name and avatar are reset, before the request. A reused row then
        // neither shows the old peer while loading nor takes a stale result.
        teacherName.setTag(peer);
        teacherName.setText("");
        img.setImageResource(R.drawable.icon_user_header);

        // The lookup is asynchronous. Name and avatar appear only after it succeeds, and an error
        // leaves an empty name and the default avatar.
        TIMFriendshipManager.getInstance().getUsersProfile(peers, new TIMValueCallBack<List<TIMUserProfile>>() {

            @Override
            public void onError(int code, String desc) {
            }


            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                // If the row was reused for another peer before the callback ran, the tag differs
                // and the result is dropped.
                if (result.size()>0 && peer.equals(teacherName.getTag())){
                    TIMUserProfile profile=result.get(0);
                    teacherName.setText(profile.getNickName());
                    // The face URL field is split on commas and only the first part is loaded, so
                    // "a,b" loads "a".
                    final String[] faceUrl = profile.getFaceUrl().split(",");
                    if(faceUrl.length > 0){
                        GlideProxy.loadImgForUrlPlaceHolder(img, faceUrl[0],R.drawable.icon_user_header);
                    }
                }
            }
        });
        return convertView;
    }


    //提供给外界调用
    public <T>T setDatas(T datas){
        // The argument is cast unchecked to a conversation list. The method always returns null.
        super.replaceAll((List<Conversation>) datas);
        return null;
    }
    public <T> T getDatas(){

        return (T) data;
    }
}
