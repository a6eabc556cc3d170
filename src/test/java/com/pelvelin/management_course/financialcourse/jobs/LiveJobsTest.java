package com.pelvelin.management_course.financialcourse.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.LiveFgListAdapter;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.welvidor.framework.view.recycleview.PtrRefreshRecyclerView;

import com.tencent.qcloud.suixinbo.model.CurLiveInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15-J18, J30: the live hall, a live room, its chat and gifts, and my replays. */
public class LiveJobsTest extends JobTestBase {

    @Test
    public void j15_liveHallGalleryHotListAndPaging() throws Exception {
        final MainActivity main = launch();
        main.findViewById(R.id.ll_main_page2).performClick();
        idleUntil(() -> main.findViewById(R.id.speed_recycler_view) != null);
        RecyclerView gallery = main.findViewById(R.id.speed_recycler_view);
        idleUntil(() -> gallery.getAdapter().getItemCount() == 3);
        final PtrRefreshRecyclerView hot = main.findViewById(R.id.act_list_live_common_ptr);
        final LiveFgListAdapter hotAdapter = (LiveFgListAdapter) hot.mRecyclerView.getAdapter();
        idleUntil(() -> hotAdapter.getDatas().size() == 8);
        assertEquals("王立新·股市早班车", hotAdapter.getDatas().get(0).getRoom_name());
        hot.mRecyclerView.scrollBy(0, 100000);
        idleUntil(() -> hotAdapter.getDatas().size() == 9);
        assertEquals("陈思远·仓位管理", hotAdapter.getDatas().get(8).getRoom_name());

        gallery.scrollToPosition(0);
        idle(200);
        View card = gallery.getLayoutManager().findViewByPosition(0);
        assertEquals("王立新·股市早班车", ((TextView) card.findViewById(R.id.tv_teacher_gallery_title)).getText().toString());
        card.findViewById(R.id.card_teacher_gallery_root).performClick();
        assertEquals(LivePlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, CurLiveInfo.getRoomNum());
    }
}
