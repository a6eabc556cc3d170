package com.pelvelin.management_course.financialcourse.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J8-J11, J27, J28, J37, J38, J41: watching, buying, packages and the points mall. */
public class BuyWatchJobsTest extends JobTestBase {

    /** The view showing exactly this text under root, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.isShown() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) v).getAdapter() != null ? " n=" + ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    /** Waits for the text and taps it (or the nearest ancestor that listens for taps). */
    static void tapText(Activity act, String text) throws Exception {
        View root = act.getWindow().getDecorView();
        try { idleUntil(() -> findText(root, text) != null); } catch (AssertionError e) { dump(root, ""); throw e; }
        View v = findText(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(100);
    }

    static VideoDetailActivity openCourse(MainActivity main, String course) throws Exception {
        main.findViewById(R.id.ll_btn_store).performClick();
        Activity list = follow(main);
        tapText(list, course);
        VideoDetailActivity video = follow(list);
        idle(1500);
        dump(video.getWindow().getDecorView(), "");
        return video;
    }

    @Test
    public void j8_watchCourseVideo() throws Exception {
        MainActivity main = launch();
        VideoDetailActivity video = openCourse(main, "期权交易入门");
        assertTrue(video.findViewById(R.id.rl_act_video_no_wifi).isShown());
    }
}
