/*
 * Robolectric tests for the discover-the-event grid and the two detail screens its items open.
 * setUp builds a fresh grid screen for every test, and open clicks one cell's image to obtain the
 * intent it starts. That intent then builds a detail activity, whose list rows, photo strip, map
 * lock, markers and lines are checked. The photo slider must receive the position of the photo
 * that was tapped.
 */
package kia.driving.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import kia.driving.experience.activities.DiscoverTheEventActivity;
import kia.driving.experience.activities.DiscoverTheEventDetailActivity;
import kia.driving.experience.activities.LocationAndDistancesActivity;
import kia.driving.experience.activities.PressKitSliderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * Rebuilt by setUp before every test, so no test sees another's clicks.
     */
    private DiscoverTheEventActivity discover;
    private GridView grid;

    @Before
    public void setUp() {
        discover = Robolectric.buildActivity(DiscoverTheEventActivity.class).setup().get();
        grid = discover.findViewById(R.id.gridViewDiscoverEvent);
    }

    /**
     * Inflates the cell at the given position and clicks its imgItem view rather than going
     * through the grid's item click; it returns the intent recorded on the grid activity, or null
     * if the click started nothing.
     */
    private Intent open(int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.imgItem).performClick();
        return shadowOf(discover).getNextStartedActivity();
    }

    @Test
    public void detailItemShowsHeaderPhotosDetailsAndMap() {
        // Four items: position 0 opens a detail screen with a map, 1 a detail screen without one,
        // and 3 the location screen.
        assertEquals(4, grid.getAdapter().getCount());
        Intent intent = open(0);
        assertEquals(DiscoverTheEventDetailActivity.class.getName(), intent.getComponent().getClassName());
        DiscoverTheEventDetailActivity detail = Robolectric.buildActivity(DiscoverTheEventDetailActivity.class, intent).setup().get();
        // Markers are added after the map and data are ready, so the wait ends only when exactly
        // one marker is present.
        Ui.waitFor(() -> detail.getMarkersHashMap() != null && detail.getMarkersHashMap().size() == 1);
        ListView list = detail.findViewById(R.id.listViewDiscoverTheEvent);
        assertEquals("The hotel", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        // header, three details, map footer
        assertEquals(1 + 3 + 1, list.getAdapter().getCount());
        // Looked up inside the list, llContainer holds one child view per photo, three here.
        LinearLayout photos = list.findViewById(R.id.llContainer);
        assertEquals(3, photos.getChildCount());

        // The map starts locked, and tapping imgLock in the map footer releases it.
        assertTrue(detail.isMapLock());
        list.findViewById(R.id.imgLock).performClick();
        assertFalse(detail.isMapLock());

        // Tapping the third photo must pass index 2, so the slider opens on that same photo.
        photos.getChildAt(2).findViewById(R.id.imgEventDetail).performClick();
        Intent slider = shadowOf(detail).getNextStartedActivity();
        assertEquals(PressKitSliderActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals(2, slider.getIntExtra(PressKitSliderActivity.Companion.getKEY_SELECTED_POSITION(), -1));
    }

    @Test
    public void detailWithoutMapImageHasNoMapFooter() {
        // Position 1's item has no map image, so the list has only the header and one detail row.
        DiscoverTheEventDetailActivity detail = Robolectric.buildActivity(DiscoverTheEventDetailActivity.class, open(1)).setup().get();
        ListView list = detail.findViewById(R.id.listViewDiscoverTheEvent);
        assertEquals(1 + 1, list.getAdapter().getCount());
        // Without the footer the list is still expected to keep some bottom padding.
        assertTrue(list.getPaddingBottom() > 0);
    }

    @Test
    public void spotItemShowsItsPointsLineAndDistances() {
        // Position 3 leads to the location screen instead of the detail screen.
        Intent intent = open(3);
        assertEquals(LocationAndDistancesActivity.class.getName(), intent.getComponent().getClassName());
        LocationAndDistancesActivity spot = Robolectric.buildActivity(LocationAndDistancesActivity.class, intent).setup().get();
        // The line joining the points is drawn after the map loads, so the test waits for it
        // before counting the three markers.
        Ui.waitFor(() -> spot.getPolyLines().size() == 1);
        assertEquals(3, spot.getMarkersHashMap().size());
        ListView list = spot.findViewById(R.id.listViewLocationAndDistances);
        // One header row plus two rows.
        assertEquals(1 + 2, list.getAdapter().getCount());
        assertEquals("Hotel, airport and circuit", ((TextView) list.findViewById(R.id.tvDetail)).getText().toString());
        // The lock button in this screen's list toggles the map lock the same way as on the detail
        // screen.
        list.findViewById(R.id.imgLock).performClick();
        assertFalse(spot.isMapLock());
    }
}
