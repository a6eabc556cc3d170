package com.pelvelin.management_course.financialcourse.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.graphics.SurfaceTexture;

import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.ui.act.VideoDetailActivity;

import com.pelvelin.management_course.financialcourse.ui.view.ClientVideoPlayer;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.db.business.VideoInfoBusiness;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** J8-J11, J27, J28, J37, J38, J41: watching, buying, packages and the points mall. */
@Config(qualifiers = "h1600dp")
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
        idle(1000);
        return video;
    }

    static boolean shown(Activity act, int id) {
        return act.findViewById(id).isShown();
    }

    /** Asks the backend stand-in through its own endpoint with the app's token; the answer's result. */
    static String api(String path, String params) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path + "?token="
                + MTUserInfoManager.getInstance().getAuthToken()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"params\":" + params + "}").getBytes("UTF-8"));
        java.util.Scanner sc = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return com.alibaba.fastjson.JSON.parseObject(sc.next()).getString("result");
    }

    /** Lets the stand-in media player play the stream at this url. */
    static void media(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @Test
    public void j8_watchCourseVideo() throws Exception {
        media(backend.url() + "media/f5101_640.mp4");
        MainActivity main = launch();
        VideoDetailActivity video = openCourse(main, "期权交易入门");
        assertTrue(shown(video, R.id.rl_act_video_no_wifi));
        assertFalse(shown(video, R.id.rl_video_label_root));
        video.findViewById(R.id.tv_no_wifi_play).performClick();
        assertFalse(shown(video, R.id.rl_act_video_no_wifi));
        ClientVideoPlayer player = video.findViewById(R.id.videoplayer);
        player.startButton.performClick();
        idleUntil(() -> player.currentState == 1);
        // the display hands the player its surface, as a screen would
        JCMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        idleUntil(() -> player.currentState == 2);
        assertEquals(backend.url() + "media/f5101_640.mp4", player.url);
        idle(1500);
        video.findViewById(R.id.iv_act_video_collect).performClick();
        idle(300);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(video);
        assertEquals(5101, VideoInfoBusiness.getInstance(video).queryAll().get(0).getVideo_id());
        tapText(video, "备兑开仓策略");
        assertTrue(shown(video, R.id.rl_video_label_root));
    }
}
