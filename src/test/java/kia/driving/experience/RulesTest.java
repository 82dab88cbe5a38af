/*
 * Robolectric tests for two helper rules: forecast icon names must map to drawables the app
 * contains, and server bodies without a usable message must bring up the general error dialog.
 */
package kia.driving.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import kia.driving.experience.activities.LoginActivity;
import kia.driving.experience.utils.CodeHelper;
import kia.driving.experience.utils.Commons;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void everyForecastIconMapsToABundledImage() {
        // A plain Activity is enough to reach the app's resources and package name.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] codes = { "snowtorain.png", "drizzlef.png", "tstorms.png", "wind.png", "fog.png", "rainw.png",
                "sleetsnow.png", "cloudy.png", "clear.png", "unknown.png", "MCLOUDYR.PNG" };
        for (String code : codes) {
            String image = CodeHelper.INSTANCE.getImageName(code);
            // getIdentifier returns 0 when no drawable of that name exists; the icon name serves
            // as the failure message.
            assertNotEquals(code, 0, activity.getResources().getIdentifier(image, "drawable", activity.getPackageName()));
        }
        // The mapping is case-sensitive: the lower-case name gives cloudy, the upper-case one
        // sunny.
        assertEquals("cloudy", CodeHelper.INSTANCE.getImageName("mcloudyr.png"));
        assertEquals("sunny", CodeHelper.INSTANCE.getImageName("MCLOUDYR.PNG"));
    }

    @Test
    public void serverErrorsWithoutAMessageShowTheGeneralError() throws JSONException {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String general = activity.getString(R.string.general_network_error_message);
        // An HTML page, an empty body and JSON with only an error field must all fall back to the
        // general message.
        for (String body : new String[] { "<html><body>Bad gateway</body></html>", "", "{\"error\":\"x\"}" }) {
            Commons.showErrorMessage(activity, body);
            assertEquals(java.util.Arrays.asList(activity.getString(R.string.error), general, activity.getString(R.string.okay)),
                    Ui.dialogTexts());
            // The dialog is closed through its okay button before the next body, so each round
            // reads only its own dialog.
            Ui.tapDialog(activity.getString(R.string.okay));
        }
    }
}
