/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.presenters;

import android.content.Context;

import com.tencent.qcloud.suixinbo.presenters.viewinface.EnterQuiteRoomView;

/** Base of the app's room enter/quit presenter, which does the IM group join and quit itself. */
public class EnterLiveHelper {
    protected Context mContext;
    protected EnterQuiteRoomView mStepInOutView;

    public EnterLiveHelper(Context context, EnterQuiteRoomView view) {
        mContext = context;
        mStepInOutView = view;
    }
}
