/*
 * Checks three ways the app can start under Robolectric. A fresh start with permissions granted
 * shows the guide on LogoActivity, whose start button leads to MainActivity; `launchLoggedIn` and
 * `launch` from the shared base leave the user manager logged in or as a guest. Each test sets up
 * its own state through those helpers before asserting.
 */
package com.pelvelin.management_course.financialcourse.jobs;

import com.pelvelin.management_course.financialcourse.JobTestBase;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.act.LogoActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the first-launch guide, the re-log-in with stored credentials, and the guest start. */
public class LaunchTest extends JobTestBase {

    @Test
    public void firstLaunchShowsGuideWhoseButtonOpensMain() throws Exception {
        grantPermissions();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        idle(300);
        assertTrue(logo.findViewById(R.id.focusBootView).isShown());
        logo.findViewById(R.id.ll_act_guide_start).performClick();
        // Waits until the logo screen has queued a start intent before `follow` reads it, since
        // the start can come after the click returns.
        idleUntil(() -> shadowOf(logo).peekNextStartedActivity() != null);
        MainActivity main = follow(logo);
        assertEquals(MainActivity.class, main.getClass());
    }

    @Test
    public void laterLaunchLogsInAgainWithStoredCredentials() throws Exception {
        launchLoggedIn("13800000001");
        // The stored phone number's log-in must leave the user manager reporting a logged-in user.
        assertTrue(MTUserInfoManager.getInstance().isLogin());
    }

    @Test
    public void laterLaunchWithoutCredentialsGoesOnAsGuest() throws Exception {
        launch();
        assertFalse(MTUserInfoManager.getInstance().isLogin());
    }
}
