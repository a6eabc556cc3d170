/* Stand-in for the suixinbo live demo (com.tencent.qcloud.suixinbo): chat part in-process on the IM stand-in; camera/AV/stream parts plain. */
package com.tencent.qcloud.suixinbo.presenters.viewinface;

import com.tencent.qcloud.suixinbo.model.LiveInfoJson;

import java.util.ArrayList;

public interface LiveListView {
    void showFirstPage(ArrayList<LiveInfoJson> list);
}
