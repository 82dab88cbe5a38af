/*
 * Robolectric tests for several smaller screens. They cover the agenda tabs, call links guarded by
 * the phone-call permission, play and pause in the music player, and the back button of four
 * detail screens. checkCall drives one screen through a refused and then a granted permission
 * result and checks the call intent, and two tests reuse it with a different link and number. The
 * agenda's expected first entries depend on the weekday the test runs on.
 */
package kia.driving.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import kia.driving.experience.activities.AgendaListActivity;
import kia.driving.experience.activities.AgendaOverviewActivity;
import kia.driving.experience.activities.BookPhotoAndVideoTeamActivity;
import kia.driving.experience.activities.ContactActivity;
import kia.driving.experience.activities.MusicPlayerActivity;
import kia.driving.experience.activities.RouteDetailActivity;
import kia.driving.experience.activities.SlotBookingActivity;
import kia.driving.experience.activities.SpecsDetailActivity;
import kia.driving.experience.activities.VideoTeamSlotBookingActivity;
import kia.driving.experience.entities.Specs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Inflates row 0 fresh and reads its description text.
     */
    private static String firstEntry(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_desc)).getText().toString();
    }

    @Test
    public void agendaOpensOnTheChosenTabWithTodaysPlanAndSwitchesTabs() {
        AgendaOverviewActivity overview = Robolectric.buildActivity(AgendaOverviewActivity.class).setup().get();
        overview.findViewById(R.id.btnDeparture).performClick();
        Intent intent = shadowOf(overview).getNextStartedActivity();
        // The agenda is built from the overview's own intent, so it opens on the tab that was
        // chosen.
        AgendaListActivity agenda = Robolectric.buildActivity(AgendaListActivity.class, intent).setup().get();
        ListView list = agenda.findViewById(R.id.listViewAgenda);
        // Friday has one plan, Saturday and Sunday share a second, and Monday to Thursday share a
        // third, so the expected first entry is picked by the current weekday.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean friday = day == Calendar.FRIDAY;
        boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        assertEquals(friday ? "Transfer back to the hotel" : weekend ? "Farewell lunch" : "Breakfast and check-out", firstEntry(list));
        // The button of the tab being shown is disabled, and switching enables the other one.
        assertFalse(agenda.findViewById(R.id.btnDeparture).isEnabled());

        agenda.findViewById(R.id.btnArrival).performClick();
        assertEquals(friday ? "Briefing at the dynamic area" : weekend ? "Coast loop drive"
                : "Arrival at Barcelona airport and transfer to the hotel", firstEntry(list));
        assertFalse(agenda.findViewById(R.id.btnArrival).isEnabled());
        assertTrue(agenda.findViewById(R.id.btnDeparture).isEnabled());
    }

    private static void checkCall(Class<? extends Activity> type, int link, int number) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        activity.findViewById(link).performClick();
        // The first click only asks for CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // No call has been placed yet.
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(activity).getNextStartedActivity().getAction()));

        // Results are delivered by hand with request code 1, and a denial must show the
        // permission-denied toast.
        activity.onRequestPermissionsResult(1, new String[] { Manifest.permission.CALL_PHONE }, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals(activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());

        // The permission is granted to the app before the granted result arrives, since the
        // activity may check it again before calling.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(1, new String[] { Manifest.permission.CALL_PHONE }, new int[] { PackageManager.PERMISSION_GRANTED });
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to tel: followed by the number in the given string resource.
        assertEquals("tel:" + activity.getString(number), call.getData().toString());
    }

    @Test
    public void contactCallsTheContactNumberOnceAllowed() {
        checkCall(ContactActivity.class, R.id.tvCall, R.string.contact_us_number);
    }

    @Test
    public void bookTeamCallsAnnaOnceAllowed() {
        // The same flow runs with the booking screen's link and number.
        checkCall(BookPhotoAndVideoTeamActivity.class, R.id.tvCallAnna, R.string.anna_number);
    }

    @Test
    public void musicPlayerPlaysAndPausesABundledTrack() {
        // Every data source is reported as 2000 ms long with no preparation delay, so the shadow
        // player can prepare and play the bundled track.
        ShadowMediaPlayer.setMediaInfoProvider(DataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        // The player opens on its first bundled track.
        assertEquals("track_1_welcome.wav", ((TextView) player.findViewById(R.id.tvTrack)).getText().toString());
        Button button = player.findViewById(R.id.btnPlayPause);
        button.performClick();
        // The button label always names the next action: pause while playing, play while stopped.
        assertTrue(player.getMediaPlayer().isPlaying());
        assertEquals(player.getString(R.string.pause), button.getText().toString());
        button.performClick();
        assertFalse(player.getMediaPlayer().isPlaying());
        assertEquals(player.getString(R.string.play), button.getText().toString());
    }

    @Test
    public void declaredScreensOpenAndGoBack() {
        // SpecsDetailActivity is started with an empty Specs object under specs_content.
        Intent specs = new Intent().putExtra("specs_content", new Specs());
        for (Activity activity : new Activity[] {
                Robolectric.buildActivity(RouteDetailActivity.class).setup().get(),
                Robolectric.buildActivity(SlotBookingActivity.class).setup().get(),
                Robolectric.buildActivity(VideoTeamSlotBookingActivity.class).setup().get(),
                Robolectric.buildActivity(SpecsDetailActivity.class, specs).setup().get() }) {
            // Each screen's imgBack must finish it.
            activity.findViewById(R.id.imgBack).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
