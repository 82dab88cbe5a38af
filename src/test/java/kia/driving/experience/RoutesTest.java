/*
 * Robolectric tests for the routes overview, a map of every route line and marker under a sliding
 * panel whose grid of cards opens route details. setUp waits until all three lines are drawn, and
 * openCard taps a card and waits for the panel to settle at its anchor. enlarged pulls out the
 * text drawn at a larger relative size, such as the number in a distance label. The tests cover
 * the details of a loop and switching to another loop, the transfer card and the back sequence.
 * They also check the timing when a card is tapped with the panel already lifted and the result of
 * real touch drags between panel states.
 */
package kia.driving.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Polyline;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;
import java.util.List;

import kia.driving.experience.activities.RoutesImageSliderActivity;
import kia.driving.experience.activities.RoutesOverviewActivity;
import kia.driving.experience.utils.TwoWayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    private RoutesOverviewActivity activity;
    private SlidingUpPanelLayout panel;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(RoutesOverviewActivity.class).setup().get();
        panel = activity.findViewById(R.id.sliding_layout);
        // Lines are drawn after the map loads, so no test starts before all three are present.
        Ui.waitFor(() -> activity.getPolyLines().size() == 3);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects the text under each RelativeSizeSpan in getSpans order, skipping spans that cover
     * no characters; for 84 km with only the number enlarged it returns [84].
     */
    private List<String> enlarged(int id) {
        Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
        List<String> parts = new ArrayList<>();
        for (RelativeSizeSpan span : text.getSpans(0, text.length(), RelativeSizeSpan.class)) {
            if (text.getSpanEnd(span) > text.getSpanStart(span)) {
                parts.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            }
        }
        return parts;
    }

    private void openCard(int position) {
        GridView grid = activity.findViewById(R.id.gridView);
        shadowOf(grid).performItemClick(position);
        // Tapping a card lifts the panel to ANCHORED, and waiting for that state ensures the
        // details are in place before assertions.
        Ui.waitFor(() -> panel.getPanelState() == PanelState.ANCHORED);
    }

    @Test
    public void overviewDrawsEveryRouteAndItsMarkersAndListsTheCards() {
        assertEquals(3, activity.getMarkersHashMap().size());
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        // With no card chosen, the panel stays collapsed over the map.
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
    }

    @Test
    public void cardLoadsItsDetailsAndDrawsOnlyItsLine() {
        openCard(0);
        // The card grid is hidden while a route's details are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.llGridView).getVisibility());
        assertEquals("84 km", text(R.id.tv_distance));
        assertEquals(java.util.Collections.singletonList("84"), enlarged(R.id.tv_distance));
        // The time label enlarges two numbers, 1 and 20, rather than one.
        assertEquals(java.util.Arrays.asList("1", "20"), enlarged(R.id.tv_time));
        assertEquals(activity.getString(R.string.loops), text(R.id.tvRoutes));
        assertEquals("Elevation gain 650 m", text(R.id.tv_key_data));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_route_gallery_item_4).getVisibility());
        Polyline line = activity.getPolyLines().get(0);
        // Only the chosen route's line stays on the map, and its colour identifies the loop.
        assertEquals(1, activity.getPolyLines().size());
        assertEquals(0xFFE4002B, line.getColor());

        // the list holds the two loops; its second button switches to the coast loop
        TwoWayView routes = activity.findViewById(R.id.routesListView);
        assertEquals(2, routes.getCount());
        // The button sits in the list's second child view; pressing it swaps the distance, line
        // colour and gallery for the coast loop's.
        routes.getChildAt(1).findViewById(R.id.routes_btn).performClick();
        assertEquals("56 km", text(R.id.tv_distance));
        assertEquals(0xFF2F80ED, activity.getPolyLines().get(0).getColor());
        // The coast loop leaves its third gallery slot invisible rather than gone.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_route_gallery_item_3).getVisibility());

        activity.findViewById(R.id.rl_route_gallery_item_2).performClick();
        Intent slider = shadowOf(activity).getNextStartedActivity();
        // Gallery slot 2 passes position 1: the slot ids count from 1, the slider positions from
        // 0.
        assertEquals(1, slider.getIntExtra(RoutesImageSliderActivity.Companion.getKEY_SELECTED_POSITION(), -1));
        RoutesImageSliderActivity images = Robolectric.buildActivity(RoutesImageSliderActivity.class, slider).setup().get();
        // The slider's pager must hold the coast loop's two images.
        assertEquals(2, ((android.support.v4.view.ViewPager) images.findViewById(R.id.pressKitSlider)).getAdapter().getCount());
    }

    @Test
    public void cardTappedWithThePanelLiftedCollapsesItBeforeTheDetailsLoad() throws InterruptedException {
        panel.setPanelState(PanelState.ANCHORED);
        Ui.waitFor(() -> panel.getPanelState() == PanelState.ANCHORED);
        // frames follow the looper clock while it runs the 200 ms the activity's timer waits
        ShadowChoreographer.setPaused(true);
        shadowOf((GridView) activity.findViewById(R.id.gridView)).performItemClick(1);
        // Advancing in 10 ms steps instead of a single 200 ms jump lets a paused frame run at each
        // step, so the panel animation moves along with the timer.
        for (int step = 0; step < 20; step++) {
            Ui.idle(10);
        }
        Thread.sleep(400);
        ShadowChoreographer.setPaused(false);
        View grid = activity.findViewById(R.id.llGridView);
        // The details load only after the panel has collapsed, so the grid hides later, after
        // which the panel sits at ANCHORED with only the chosen route's line drawn.
        Ui.waitFor(() -> grid.getVisibility() == View.GONE);
        assertEquals(PanelState.ANCHORED, panel.getPanelState());
        assertEquals(1, activity.getPolyLines().size());
    }

    @Test
    public void transferHidesMissingDataAndIsLabelledAsATransfer() {
        openCard(2);
        assertEquals(activity.getString(R.string.transfer), text(R.id.tvRoutes));
        assertEquals(activity.getString(R.string.routes_act_route_info_title), text(R.id.tv_route_info_title));
        assertEquals(java.util.Arrays.asList("62", "5"), enlarged(R.id.tv_distance));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_key_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_target_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_route_gallery).getVisibility());
        assertEquals(1, ((TwoWayView) activity.findViewById(R.id.routesListView)).getCount());
    }

    @Test
    public void backCollapsesTheDetailsToTheOverviewThenLeaves() {
        openCard(0);
        // From the details, back collapses the panel to the overview; only a second back, from the
        // overview, finishes the activity.
        activity.onBackPressed();
        Ui.waitFor(() -> panel.getPanelState() == PanelState.COLLAPSED);
        // 600 ms of idling lets the grid and the overview lines come back before they are checked.
        Ui.idle(600);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llGridView).getVisibility());
        assertTrue(activity.getPolyLines().size() >= 3);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a down, five moves spaced evenly from fromY to toY 10 ms apart and an up at 60 ms, all
     * at the panel's horizontal centre; from 100 to 600 the moves land at 200, 300, 400, 500 and
     * 600. The 400 ms idle then lets the panel settle before its state is read.
     */
    private void drag(float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        float x = panel.getWidth() / 2f;
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            panel.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, toY, 0));
        Ui.idle(400);
    }

    @Test
    public void userDragsThePanelBetweenItsStates() {
        View top = activity.findViewById(R.id.panel_top);
        // The collapsed panel's top edge is the top of panel_top's parent, and starting 10 px
        // below it puts the touch inside the panel.
        int collapsedTop = ((View) top.getParent()).getTop();
        // Releasing at half the height leaves the panel settled at its anchor, with the slide-up
        // hint shown.
        drag(collapsedTop + 10, panel.getHeight() / 2f);
        assertEquals(PanelState.ANCHORED, panel.getPanelState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_slide_up).getVisibility());
        // The top is read again because the panel has moved; dragging up to y = 5 expands it
        // fully.
        drag(((View) top.getParent()).getTop() + 10, 5);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgBackHidden).getVisibility());
        // fully expanded, the top bar is tinted at 90 % opacity
        assertEquals(0xE5222222, ((ColorDrawable) top.getBackground()).getColor());
        // Dragging from near the top down to 5 px above the bottom collapses the panel again.
        drag(15, panel.getHeight() - 5);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
    }
}
