/*
 * Drives the search screen, which is started directly by intent. The test waits for the hot-word
 * list to load and checks that an empty keyword sends nothing. It then types a prefix, picks the
 * offered author hint and opens the live room from the results. A course keyword follows, whose
 * video opens its detail screen. The history list must hold both keywords, newest first, and an
 * unmatched keyword shows the no-content text before the history is cleared. The drawn helper
 * makes the row taps and one button tap count only on views a user could see.
 */
package com.pelvelin.management_course.financialcourse.jobs;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.SearchActBean;
import com.pelvelin.management_course.financialcourse.bean.SearchAuthorBean;
import com.pelvelin.management_course.financialcourse.ui.act.LivePlayerActivity;
import com.pelvelin.management_course.financialcourse.ui.act.SearchActivity;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.welvidor.framework.db.entity.VideoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: the search screen (no route reaches it), started by intent. */
public class SearchTest extends JobTestBase {

    @Test
    public void searchCoursesAndTeachersWithHotWordsHintsAndHistory() throws Exception {
        launch();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        ListView hot = s.findViewById(R.id.search_hot_layout).findViewById(R.id.lv);
        // The hot list fills after an asynchronous load, so the test polls until it holds exactly
        // five items before reading the first one.
        idleUntil(() -> hot.getAdapter().getCount() == 5);
        assertEquals("什么是好公司", ((VideoBean) hot.getAdapter().getItem(0)).getVideo_name());
        ListView results = s.findViewById(R.id.search_result_lv);
        View none = s.findViewById(R.id.no_content_tv), history = s.findViewById(R.id.search_history_layout);
        EditText edit = s.findViewById(R.id.search_edittext);

        // an empty keyword sends nothing
        s.findViewById(R.id.search_click).performClick();
        // A fixed pause rather than idleUntil, because nothing is expected to arrive: the result
        // count still being 0 and the no-content view hidden after 500 ms is the evidence that no
        // request went out.
        idle(500);
        assertEquals(0, results.getAdapter().getCount());
        assertFalse(none.isShown());

        // typing a teacher's name offers him as a hint; picking it searches for him
        edit.setText("王");
        ListView hints = s.findViewById(R.id.search_hint_layout).findViewById(R.id.lv);
        // No idle is needed here: the hint list is read right after setText, so hints must be
        // filled from the text change itself, with no click on the search button.
        assertEquals(1, hints.getAdapter().getCount());
        assertEquals("王立新", ((SearchAuthorBean) hints.getAdapter().getItem(0)).getNickname());
        shadowOf(hints).performItemClick(0);
        idleUntil(() -> results.getAdapter().getCount() > 0);
        assertEquals(5, results.getAdapter().getCount());
        // The author search mixes kinds: row 0 has content_type 0, while row 1 is a live room
        // identified by its room name.
        assertEquals(0, ((SearchActBean) results.getAdapter().getItem(0)).getContent_type());
        assertEquals("王立新·股市早班车", ((SearchActBean) results.getAdapter().getItem(1)).getRoom_name());
        // the room's row is drawn on screen and opens that room
        results.performItemClick(drawn(results.getChildAt(1)), 1, 1);
        assertEquals(LivePlayerActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // The opened room is checked through the room number stored in CurLiveInfo, room 1 here,
        // rather than through the intent.
        assertEquals(1, CurLiveInfo.getRoomNum());

        // a course name finds its videos, which open
        edit.setText("K线");
        // The search button is checked as drawn because the result list is now showing; a click on
        // a hidden button would prove nothing.
        drawn(s.findViewById(R.id.search_click)).performClick();
        // Both conditions are polled: the list must become visible again and hold the four K线
        // videos, not the five stale author results.
        idleUntil(() -> results.isShown() && results.getAdapter().getCount() == 4);
        assertEquals("第一讲：K线是什么", ((SearchActBean) results.getAdapter().getItem(0)).getVideo_name());
        results.performItemClick(drawn(results.getChildAt(0)), 0, 0);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the whole VideoBean as the parcelable extra "baseData"; its
        // id, 1101, ties the row to the first lesson.
        assertEquals(1101, ((VideoBean) next.getExtras().getParcelable("baseData")).getVideo_id());

        // both keywords are in the history, newest first
        ListView hl = history.findViewById(R.id.lv);
        assertTrue(history.isShown());
        // The history holds the full nickname picked from the hint, not the one-character text
        // that was typed, and the later keyword comes first.
        assertEquals("K线", hl.getAdapter().getItem(0));
        assertEquals("王立新", hl.getAdapter().getItem(1));

        // nothing found shows the no-content text; the history clears
        edit.setText("外汇");
        s.findViewById(R.id.search_click).performClick();
        idleUntil(none::isShown);
        history.findViewById(R.id.clear_search_history).performClick();
        // Clearing hides the whole history block, not just its list rows.
        assertFalse(history.isShown());
    }

    /** A view the user sees: shown, with a height, on the screen. */
    private static View drawn(View v) {
        // getGlobalVisibleRect returns false when no part of the view is on screen; with isShown
        // and a positive height, this rules out detached, hidden and zero-size views.
        assertTrue(v != null && v.isShown() && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
        return v;
    }
}
