/*
 * Robolectric tests for the main dashboard and the screens it leads to. They cover the forecast
 * shown on the dashboard and handed to the weather screen, the weather screen loading its forecast
 * by itself, every dashboard button and side-menu row starting its activity, and the address the
 * privacy screen loads. Each test builds its activity with setup(), which takes it through create,
 * start and resume. It then clicks views found by id and reads the intent each click recorded on
 * the activity's shadow, waiting through Ui.waitFor for anything loaded asynchronously.
 */
package kia.driving.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import kia.driving.experience.activities.AgendaOverviewActivity;
import kia.driving.experience.activities.BookPhotoAndVideoTeamActivity;
import kia.driving.experience.activities.ContactActivity;
import kia.driving.experience.activities.DiscoverTheEventActivity;
import kia.driving.experience.activities.FactsAndFiguresActivity;
import kia.driving.experience.activities.MainDashboardActivity;
import kia.driving.experience.activities.MusicPlayerActivity;
import kia.driving.experience.activities.PressKitActivity;
import kia.driving.experience.activities.PrivacyPolicyActivity;
import kia.driving.experience.activities.RoutesOverviewActivity;
import kia.driving.experience.activities.SideMenuListActivity;
import kia.driving.experience.activities.SpecsActivity;
import kia.driving.experience.activities.SurveyQuestionsListActivity;
import kia.driving.experience.activities.WeatherActivity;
import kia.driving.experience.entities.Weather;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() {
        // Runs before any activity is built in a test, because building the dashboard already
        // starts the forecast load that the first test waits for.
        TestServer.get();
    }

    @Test
    public void showsTodaysForecastAndHandsItToTheWeatherScreen() {
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        TextView detail = dashboard.findViewById(R.id.tvWeatherDetail);
        // The forecast arrives after setup() returns, so the text is read only once the detail
        // view turns visible; asserting straight away would race the load.
        Ui.waitFor(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("Barcelona 7.8°C", detail.getText().toString());
        ImageView icon = dashboard.findViewById(R.id.imgWeather);
        // A drawable is checked by the resource id it was created from, which the shadow records,
        // rather than by comparing drawable objects.
        assertEquals(R.drawable.sunny, shadowOf(icon.getDrawable()).getCreatedFromResId());

        dashboard.findViewById(R.id.btnWeather).performClick();
        // Under Robolectric the click launches nothing; the shadow queues the intent and
        // getNextStartedActivity removes it, so its extras can be inspected.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        // The weather extra is a serialized list with one entry per day, seven here; its key lives
        // in a Kotlin companion object, hence Companion.getKEY_WEATHER().
        assertEquals(7, ((ArrayList<?>) intent.getSerializableExtra(WeatherActivity.Companion.getKEY_WEATHER())).size());
        // The weather screen is built from the dashboard's own intent, so it renders the
        // handed-over list; the next test covers the case with no extra.
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        ListView list = weather.findViewById(R.id.listViewWeather);
        // the first day heads the screen, the six others are listed under it
        assertEquals("07°", ((TextView) list.findViewById(R.id.tvTemp)).getText().toString());
        // One heading row plus six listed days gives the seven entries that were handed over.
        assertEquals(1 + 6, list.getAdapter().getCount());
    }

    @Test
    public void weatherScreenFetchesTheForecastWhenNoneIsHandedOver() {
        // No intent extra is given here, so the screen has to obtain the forecast itself.
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        ListView list = weather.findViewById(R.id.listViewWeather);
        // The adapter may still be null right after setup(), so the wait checks for it before
        // counting the seven days.
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        // findViewById on the list returns the first matching view, so this reads the minimum
        // temperature of the first row shown.
        assertEquals("5", ((TextView) list.findViewById(R.id.tvMinWeater)).getText().toString());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        // Each pair is a view id and the activity class its click must start; the ids are boxed in
        // an Object array, hence the casts in the loop.
        Object[][] buttons = {
                { R.id.imgMenu, SideMenuListActivity.class }, { R.id.btnAgenda, AgendaOverviewActivity.class },
                { R.id.btnContact, ContactActivity.class }, { R.id.btnBookTeam, BookPhotoAndVideoTeamActivity.class },
                { R.id.btnMusicPlayer, MusicPlayerActivity.class }, { R.id.btnRoutes, RoutesOverviewActivity.class },
                { R.id.btnWeather, WeatherActivity.class }, { R.id.btnSurvey, SurveyQuestionsListActivity.class },
                { R.id.btnPressKit, PressKitActivity.class }, { R.id.btnFactsAndFigures, FactsAndFiguresActivity.class },
                { R.id.btnDiscoverEvent, DiscoverTheEventActivity.class }, { R.id.btnSpecs, SpecsActivity.class } };
        for (Object[] button : buttons) {
            // Checking right after every click ties each started activity to the button that
            // caused it.
            dashboard.findViewById((Integer) button[0]).performClick();
            assertEquals(((Class<?>) button[1]).getName(), Ui.started(dashboard));
        }
    }

    @Test
    public void sideMenuListsElevenEntriesEachOpeningItsScreen() {
        SideMenuListActivity menu = Robolectric.buildActivity(SideMenuListActivity.class).setup().get();
        ListView list = menu.findViewById(R.id.listView);
        // Index i here must name the screen for row i of the menu, because rows are clicked by
        // position in the same order.
        Class<?>[] screens = { DiscoverTheEventActivity.class, AgendaOverviewActivity.class, PressKitActivity.class,
                RoutesOverviewActivity.class, FactsAndFiguresActivity.class, SpecsActivity.class,
                BookPhotoAndVideoTeamActivity.class, MusicPlayerActivity.class, WeatherActivity.class,
                SurveyQuestionsListActivity.class, ContactActivity.class };
        // The adapter must hold exactly as many rows as there are screens, eleven.
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // getView with a null convertView inflates a fresh row, so the title check does not
            // depend on which rows the list has laid out.
            View row = list.getAdapter().getView(i, null, list);
            // Only a non-empty title is required, leaving the wording free.
            assertTrue(((TextView) row.findViewById(R.id.tvTitle)).getText().length() > 0);
            // performItemClick calls the list's item click listener for that position, as a tap on
            // the row would.
            shadowOf(list).performItemClick(i);
            assertEquals(screens[i].getName(), Ui.started(menu));
        }
    }

    @Test
    public void privacyPolicyLoadsThePageOfTheServer() {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // Robolectric's WebView loads nothing; its shadow only records the last URL passed to it,
        // which must be the test server's privacy page.
        assertEquals("http://localhost:18089/privacy",
                shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
