package com.pelvelin.management_course.financialcourse.utils.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.message.Message;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * 收到私聊消息时发通知栏提醒, 带未读计数
 */
public class PushUtil implements Observer {
    private static final int PUSH_ID = 1;
    private static final String CHANNEL_ID = "im_msg";
    private static PushUtil instance;
    private int pushNum = 0;

    private PushUtil() {
        MessageEvent.getInstance().addObserver(this);
    }

    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof TIMMessage)) {
            return;
        }
        TIMMessage msg = (TIMMessage) data;
        // 只提醒别人发来的单聊消息
        if (msg.getConversation().getType() != TIMConversationType.C2C
                || msg.getSender().equals(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        Message message = MessageFactory.getMessage(msg);
        if (message == null) {
            return;
        }
        pushNum++;
        Context ctx = BaseApplication.getAppContext();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "私信", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(ctx, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(ctx);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(msg.getSender() + (pushNum > 1 ? "(" + pushNum + "条新消息)" : ""))
                .setContentText(message.getSummary())
                .setAutoCancel(true);
        nm.notify(PUSH_ID, builder.build());
    }

    /**
     * 清空计数
     */
    public void reset() {
        pushNum = 0;
        NotificationManager nm = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(PUSH_ID);
    }
}
