package com.pelvelin.management_course.financialcourse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelvelin.management_course.financialcourse.ui.act.LogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (the manifest's Application, then its launcher activity) against the
 * backend stand-in on this machine, lets it run, saves a PNG of what shows and prints its path and the
 * activity in front. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        JobTestBase.startBackend();
        JobTestBase.grantPermissions();
        Activity front = Robolectric.buildActivity(LogoActivity.class).setup().get();
        JobTestBase.idle(3000);
        android.content.Intent next = shadowOf(front).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            front = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            JobTestBase.idle(3000);
        }
        View root = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png);
        System.out.println("Activity in front: " + front.getClass().getName());
    }
}
