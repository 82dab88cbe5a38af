/*
 * Checks that the splash screen, once set up, starts the login activity after 2000 ms of simulated
 * main-looper time.
 */
package kia.driving.experience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import kia.driving.experience.activities.LoginActivity;
import kia.driving.experience.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLoginAfterItsDelay() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // idleFor advances Robolectric's main-looper clock by 2000 ms and runs every task due by
        // then, so a delayed post of up to that length fires here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
