/*
 * Wraps a dialog at the bottom of the screen, as wide as the screen, that lists chat
 * conversations, and acts as the ConversationView of a ConversationPresenter. The constructor
 * builds the dialog and wires the list in init, then creates the presenter and asks it for
 * conversations. The view callbacks below keep conversationList current. updateMessage inserts or
 * moves conversations, removeConversation drops one, and refresh sorts the list and redraws it.
 * conversationList is passed to the adapter and edited here before each notifyDataSetChanged.
 * While hosted by LivePlayerActivity, the summed unread count is pushed to LiveMainFg on every
 * refresh and on dismiss.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.ImChatAdapter;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.ui.fragment.live.LiveMainFg;
import com.pelvelin.management_course.financialcourse.ui.message.NomalConversation;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.PullToRefreshSwipeMenuListView;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.pulltorefresh.interfaces.IXListViewListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenu;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.bean.SwipeMenuItem;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.OnMenuItemClickListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.OnSwipeListener;
import com.pelvelin.management_course.financialcourse.ui.view.qq_listview.library.swipemenu.interfaces.SwipeMenuCreator;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.im.MessageFactory;
import com.pelvelin.management_course.financialcourse.utils.im.PushUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.model.Conversation;
import com.tencent.qcloud.presentation.presenter.ConversationPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.keyboard.KeyBoardUtils;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.ToastUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class IMPop implements IXListViewListener ,ConversationView{
    ImChatAdapter imChatAdapter;
    private FrameActivity mActivity;
    PullToRefreshSwipeMenuListView mXListView;
    /**
     * refresh sorts this list with Collections.sort. A LinkedList lets the iterator removals in
     * updateMessage and removeConversation run cheaply.
     */
    private List<Conversation> conversationList = new LinkedList<>();
    private ConversationPresenter presenter;
    private Dialog imDialog;

    public IMPop(FrameActivity act){
        mActivity = act;
        imDialog = new Dialog(act, R.style.custom_dialog);
        // The content view must be set before init looks up im_lv on this dialog.
        imDialog.setContentView(R.layout.layout_pop_im);
        Window window = imDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.getScreenW(act.getApplicationContext());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // On dismiss the keyboard is closed and the unread badge is recomputed from the current
        // list.
        imDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //强制隐藏键盘
                KeyBoardUtils.closeKeyBoard(mActivity);
                if (mActivity instanceof LivePlayerActivity){
                    LiveMainFg.getLiveMainFgInstance(mActivity).setMsgUnread(getTotalUnreadNum());
                }
            }
        });
        init();
        // The presenter is created only after the list and adapter are wired, so its callbacks
        // find them ready.
        presenter = new ConversationPresenter(this);
        presenter.getConversation();
    }

    protected void init() {
        mXListView = (PullToRefreshSwipeMenuListView) imDialog.findViewById(R.id.im_lv);

        imChatAdapter = new ImChatAdapter(imDialog.getContext(), conversationList);
        imChatAdapter.updateDatas(conversationList);
        mXListView.setAdapter(imChatAdapter);
        mXListView.setPullRefreshEnable(true);
        // Load-more stays off, which matches onLoadMore doing nothing.
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(this);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu)
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        BaseApplication.getAppContext());
                deleteItem.setBackground(R.color.normal_red);
                deleteItem.setWidth(AutoUtils.getPercentWidthSize(220));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        mXListView.setMenuCreator(creator);
        mXListView.setOnMenuItemClickListener(new OnMenuItemClickListener()
        {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index)
            {
                switch (index)
                {
                    case 0:
                    {
                        List< NomalConversation> datas = (List) imChatAdapter.getDatas();
                        NomalConversation conversation = datas.get(position);
                        // The conversation is marked read before deletion. It is dropped from
                        // conversationList only when the presenter reports that the delete
                        // succeeded, so a failed delete leaves the row in place.
                        if(conversation!=null) {
                            //修改未读为已读
                            conversation.getConversation().setReadMessage();
                            if (presenter.delConversation(conversation.getType(), conversation.getIdentify())) {
                                conversationList.remove(conversation);
                                imChatAdapter.notifyDataSetChanged();
                            }
                        }
                    } break;
                    default:
                        break;
                }
            }
        });

        mXListView.setOnSwipeListener(new OnSwipeListener()
        {
            @Override
            public void onSwipeStart(int position)
            {
            }

            @Override
            public void onSwipeEnd(int position)
            {
            }
        });

        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is ignored. For other rows, when hosted by LivePlayerActivity, the
                // adapter's item is handed to LiveMainFg's chat popup, which is then shown.
                if (i>0&&mActivity instanceof LivePlayerActivity){
                    LiveMainFg.getLiveMainFgInstance(mActivity).getChatPop().updateChatView((NomalConversation)adapterView.getAdapter().getItem(i)).showDialog();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull refresh only stamps the current time as the refresh time and stops the
        // indicators. It does not reload conversations.
        mXListView.setRefreshTime(DateUtil.formatToString(System.currentTimeMillis()));
        stopLoad();
    }

    private void stopLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {

    }


    //销毁view
    public void destoryView() {
        // After this call imDialog is null. showDialog and disDialog then do nothing, but
        // isShowing would throw NullPointerException.
        if(presenter!=null) {
            presenter.stop();
        }
        if (imDialog!=null){
            imDialog.cancel();
            imDialog = null;
        }
    }

    public void updates() {
        //清空计数
        PushUtil.getInstance().reset();
    }


    public void showDialog() {
        if (imDialog!=null){
            imDialog.show();
        }
    }


    public void disDialog() {
        if (imDialog!=null&&imDialog.isShowing()){
            imDialog.dismiss();
        }
    }


    @Override
    public void initView(List<TIMConversation> conversationList) {
        // The given list is ignored and conversationList is only cleared. Rows are added
        // afterwards through updateMessage.
        this.conversationList.clear();
    }

    @Override
    public void updateMessage(TIMMessage message) {
        // A null message only redraws the current rows. System and Group conversations never enter
        // this list.
        if (message == null) {
            imChatAdapter.notifyDataSetChanged();
            return;
        }
        if (message.getConversation().getType() == TIMConversationType.System) {
            return;
        }
        if (message.getConversation().getType() == TIMConversationType.Group) {
            return;
        }
        try {
            // If an equal conversation is already listed, that object is reused and taken out, so
            // each conversation appears once. It is re-added with the new last message, and
            // refresh moves it into sorted order. Any exception is shown as a toast instead of
            // propagating.
            NomalConversation conversationNew = new NomalConversation(message.getConversation());
            Iterator<Conversation> iterator = conversationList.iterator();
            while (iterator.hasNext()) {
                Conversation conversation = iterator.next();
                if (conversationNew.equals(conversation)) {
                    conversationNew = (NomalConversation) conversation;
                    iterator.remove();
                    break;
                }
            }
            conversationNew.setLastMessage(MessageFactory.getMessage(message));
            conversationList.add(conversationNew);
            refresh();
        }catch (Exception e){
            ToastUtil.showToast(e.toString());
        }

    }

    @Override
    public void updateFriendshipMessage() {

    }

    @Override
    public void removeConversation(String identify) {
        // Only the first entry whose identify equals the id is removed, and entries with a null
        // identify are skipped. If nothing matches, the list stays the same and the adapter is not
        // notified.
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                iterator.remove();
                imChatAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {

    }

    @Override
    public void refresh() {
        // The list is sorted before the adapter is notified, so the redraw shows the new order.
        Collections.sort(conversationList);
        imChatAdapter.notifyDataSetChanged();
        if (mActivity instanceof LivePlayerActivity){
            LiveMainFg.getLiveMainFgInstance(mActivity).setMsgUnread(getTotalUnreadNum());
        }
    }

    /**
     * 获取总的未读消息数
     */
    private long getTotalUnreadNum() {
        // Unread counts are summed as a long. For example, 2 + 0 + 5 gives 7, and an empty list
        // gives 0.
        long num = 0;
        for (Conversation conversation : conversationList) {
            num += conversation.getUnreadNum();
        }
        return num;
    }

    public boolean isShowing() {
        return imDialog.isShowing();
    }
}
