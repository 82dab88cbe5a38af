package kia.driving.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.eugeneek.smilebar.SmileBar;

import java.util.List;
import java.util.Map;

import kia.driving.experience.activities.LoginActivity;
import kia.driving.experience.activities.PressKitActivity;
import kia.driving.experience.activities.PressKitSliderActivity;
import kia.driving.experience.activities.SurveyQuestionsListActivity;
import kia.driving.experience.utils.UserSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Shared across tests, so its recorded lists keep growing from test to test; the assertions
     * below read the last entry or use contains.
     */
    private StandInServer server;

    @Before
    public void logIn() {
        server = TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPassword)).setText("DRIVE2019");
        login.findViewById(R.id.btnLogin).performClick();
        // waitFor pumps the main looper and sleeps between checks, so the login network answer can
        // arrive; it throws AssertionError if the screen never finishes.
        Ui.waitFor(login::isFinishing);
    }

    private static void rate(SmileBar bar, int stars) {
        // Touches the centre of the chosen star's fifth of the width; for example, width 500 and 3
        // stars give 500 * 2.5 / 5 = 250, which the bar's ratingAt maps to (int) (250 / 500 * 5) +
        // 1 = 3.
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same x are needed, because the bar only fixes the rating on
        // UP; DOWN alone leaves it pending.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static void send(Activity activity, int button, String expectedDialog) {
        activity.findViewById(button).performClick();
        // Fails after waitFor's timeout if the newest showing dialog never contains the expected
        // text.
        Ui.waitFor(() -> Ui.dialogTexts().contains(expectedDialog));
    }

    @Test
    public void surveyIsRatedCheckedAndSent() {
        SurveyQuestionsListActivity survey = Robolectric.buildActivity(SurveyQuestionsListActivity.class).setup().get();
        ListView list = survey.findViewById(R.id.listViewSurvey);
        // getChildAt below needs laid-out rows, so the wait covers both visibility and a non-empty
        // child list.
        Ui.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        assertEquals(3, survey.getAdapter().getCount());

        // The test expects the rating check to come before the email checks: sending with no stars
        // must give the rating error first.
        send(survey, R.id.btnSend, survey.getString(R.string.rating_error));
        for (int i = 0; i < 3; i++) {
            Ui.idle(10);
            // Rows 0, 1 and 2 get 2, 3 and 4 stars.
            rate((SmileBar) list.getChildAt(i).findViewById(R.id.starBar), i + 2);
        }
        send(survey, R.id.btnSend, survey.getString(R.string.empty_email_error));
        ((EditText) survey.findViewById(R.id.etEmail)).setText("guest@example");
        send(survey, R.id.btnSend, survey.getString(R.string.invalid_email_error));
        ((EditText) survey.findViewById(R.id.etEmail)).setText("guest@example.com");
        send(survey, R.id.btnSend, survey.getString(R.string.rating_success));

        // The newest stored response is the one this send produced, because the list only grows.
        Map<?, ?> stored = (Map<?, ?>) server.surveyResponses.get(server.surveyResponses.size() - 1);
        assertEquals("guest@example.com", stored.get("email"));
        // The third row got 2 + 2 = 4 stars; comparing with the double 4.0 through
        // assertEquals(Object, Object) only passes if the stored value is a Double.
        assertEquals(4.0, ((Map<?, ?>) stored.get("survey_responses")).get("3"));
        Ui.tapDialog(survey.getString(R.string.okay));
        // Tapping okay on the success dialog is expected to close the survey.
        assertTrue(survey.isFinishing());
    }

    @Test
    public void pressKitShowsCategoriesOpensTheSliderAndMailsTheKit() {
        PressKitActivity pressKit = Robolectric.buildActivity(PressKitActivity.class).setup().get();
        ListView list = pressKit.findViewById(R.id.listViewPressKit);
        Ui.waitFor(() -> list.getAdapter().getCount() == 1 + 2);

        ImageView image = pressKit.findViewById(R.id.imgPressKit1);
        // Waits for the image to finish loading before clicking it.
        Ui.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        image.performClick();
        // Reads the intent the click started without launching anything; the slider is then built
        // from that same intent.
        Intent slider = shadowOf(pressKit).getNextStartedActivity();
        List<String> photos = slider.getStringArrayListExtra(PressKitSliderActivity.Companion.getKEY_PHOTOS());
        assertEquals(3, photos.size());
        PressKitSliderActivity sliderActivity = Robolectric.buildActivity(PressKitSliderActivity.class, slider).setup().get();
        ViewPager pager = sliderActivity.findViewById(R.id.pressKitSlider);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("http://localhost:18089/images/exterior_center.png", photos.get(pager.getCurrentItem()));
        // Exterior's row, reused for Interior, which has no right image, shows the placeholder there
        View row = list.getChildAt(1);
        ImageView right = row.findViewById(R.id.imgPressKit3);
        Ui.waitFor(() -> right.getDrawable() instanceof BitmapDrawable);
        // Rebinds the same row view for position 2, as a recycling list would, to show that the
        // right image is reset.
        list.getAdapter().getView(2, row, list);
        assertFalse(right.getDrawable() instanceof BitmapDrawable);

        EditText email = pressKit.findViewById(R.id.etEmail);
        send(pressKit, R.id.btnReceivePressKit, pressKit.getString(R.string.empty_email_error));
        email.setText("press@");
        send(pressKit, R.id.btnReceivePressKit, pressKit.getString(R.string.invalid_email_error));
        email.setText("press@example.com");
        send(pressKit, R.id.btnReceivePressKit, pressKit.getString(R.string.press_kit_success));
        assertTrue(server.mailRequests.contains("press@example.com"));
        Ui.tapDialog(pressKit.getString(R.string.okay));
        // Confirming the success dialog is expected to clear the email field.
        assertEquals("", email.getText().toString());
    }

    @Test
    public void expiredSessionShowsTheDialogThatLogsOut() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the expired token is stored before the activity is
        // built and makes its first request.
        app.getSharedPreferences("user_session", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
        PressKitActivity pressKit = Robolectric.buildActivity(PressKitActivity.class).setup().get();
        Ui.waitFor(() -> Ui.dialogTexts().contains(pressKit.getString(R.string.session_expired_message)));
        Ui.tapDialog(pressKit.getString(R.string.ok));
        assertFalse(new UserSessionManager(app).checkUserSession());
        // After logout, the token reads as the four-letter string "null", not as a null reference.
        assertEquals("null", new UserSessionManager(app).getUserAccessToken());
        // The login start is read from the application's shadow, not from the press kit activity's
        // shadow.
        assertEquals(LoginActivity.class.getName(), shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
