/*
 * Hosts a full-screen live player that keeps the screen on, while the player itself lives in the
 * LiveMainFg fragment declared in the layout. The activity looks up the fragment once in
 * initViews. It then forwards back presses, back key-down events and memory-trim levels to the
 * fragment, which gets the first chance to consume them.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.fragment.live.LiveMainFg;
import com.welvidor.framework.base.FrameActivity;

public class LivePlayerActivity extends FrameActivity {
    public LiveMainFg liveFg;


    @Override
    protected void setRootView() {
        // requestWindowFeature has to run before setContentView, because requesting a feature
        // after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_player_fg);
    }

    /**
     * The empty body skips whatever the base class does for the status bar.
     */
    @Override
    protected void initStatusBar() {
    }


    @Override
    public void initViews() {
        liveFg = (LiveMainFg) getSupportFragmentManager().findFragmentById(R.id.fg_live_act_root);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when there is no fragment, or when the fragment reports that it
        // did not handle back.
        if (liveFg == null || !liveFg.onBackPressed()) {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A back key-down that the fragment consumes stops here, so the default back handling
            // does not also run.
            if (liveFg.dispatchKeyEvent(event)) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (liveFg != null)
            liveFg.onTrimMemory(level);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
