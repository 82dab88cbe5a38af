/*
 * Robolectric tests for the passcode login screen. A good passcode stores a session and leads on
 * to the dashboard, and an empty one is refused at once. A refused passcode shows the server's own
 * message, a stored login skips the screen, and the sub-heading carries a single link to the
 * privacy policy. setUp obtains the test server and builds a fresh login activity, and login types
 * a passcode and taps the button the way a user would.
 */
package kia.driving.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import kia.driving.experience.activities.LoginActivity;
import kia.driving.experience.activities.MainDashboardActivity;
import kia.driving.experience.activities.PrivacyPolicyActivity;
import kia.driving.experience.utils.PreferenceConnector;
import kia.driving.experience.utils.UserSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        // The server is obtained before the activity is built, so it is in place before the first
        // request.
        TestServer.get();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String passcode) {
        ((EditText) activity.findViewById(R.id.etPassword)).setText(passcode);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void goodPasscodeStoresTheTokenAndOpensTheDashboard() {
        login("GUEST42");
        // After a successful login the activity finishes itself, so finishing marks the end of the
        // request.
        Ui.waitFor(() -> activity.isFinishing());
        assertEquals(MainDashboardActivity.class.getName(), Ui.started(activity));
        assertTrue(new UserSessionManager(activity).checkUserSession());
        // Only the length of the stored token, 36, is checked, not its value.
        assertEquals(36, new UserSessionManager(activity).getUserAccessToken().length());
    }

    @Test
    public void emptyPasscodeShowsTheErrorAndSendsNothing() {
        login("");
        // The check runs straight after the click, so the error must be shown without waiting on
        // any response.
        assertTrue(Ui.dialogTexts().contains(activity.getString(R.string.wrong_opt_error)));
        // A second of idling gives any request the time to complete; the screen must still not
        // have finished.
        Ui.idle(1000);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedPasscodeShowsTheServersMessage() {
        login("WRONG");
        // This text comes from the server's response, not from the app's string resources.
        Ui.waitFor(() -> Ui.dialogTexts().contains("The passcode is not valid."));
        assertFalse(new UserSessionManager(activity).checkUserSession());
        // null means no activity was started.
        assertNull(Ui.started(activity));
    }

    @Test
    public void loggedInUserGoesStraightToTheDashboard() {
        // The login flag is written through the first activity, and the second one reads it while
        // starting.
        PreferenceConnector.setIsUserLogin(activity, true);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The redirect does not happen within setup(), so the looper is advanced 2000 ms before
        // checking it.
        Ui.idle(2000);
        assertEquals(MainDashboardActivity.class.getName(), Ui.started(again));
    }

    @Test
    public void subHeadingLinkOpensThePrivacyPolicy() {
        TextView subHeading = activity.findViewById(R.id.tvLoginSubHeading);
        Spannable text = (Spannable) subHeading.getText();
        // The sub-heading must contain exactly one clickable span, and calling its onClick
        // directly has the same effect as tapping the link text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(subHeading);
        assertEquals(PrivacyPolicyActivity.class.getName(), Ui.started(activity));
    }
}
