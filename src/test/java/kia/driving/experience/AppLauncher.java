/*
 * Launches the app's launcher activity under Robolectric, advances the main looper in steps while
 * following each activity it starts, then renders the last one to a PNG. launch drives the loop,
 * and start builds each activity through its full setup from an intent's component name. The run
 * time and output path come from the launch.seconds and launch.png system properties.
 */
package kia.driving.experience;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Starts the stand-in server, launches the app from the
 * manifest's launcher activity, lets it go on by itself for -Dlaunch.seconds (8 by default),
 * following each activity it starts, and saves the screen it reaches as -Dlaunch.png
 * (target/screen.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Called before any activity is built so it is in place when the app starts.
        TestServer.get();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first launcher activity declared for this package; the intent gets its class
        // set explicitly so start can load it.
        Intent intent = main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        Activity activity = start(intent);
        long seconds = Long.getLong("launch.seconds", 8);
        // Each step advances the main looper by 100 ms, so the default 8 seconds is 80 steps.
        for (int step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A short real sleep lets work on other threads progress between looper steps.
            Thread.sleep(20);
            // Only activities started by the current one are followed; once a new one starts, the
            // earlier one is no longer checked.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the picture is the whole window as laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("launch.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + "; screen saved to " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume so it is visible before the
        // loop runs.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
