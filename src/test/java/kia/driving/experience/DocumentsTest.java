/*
 * Robolectric tests for the screens that render and show PDF documents. They cover the
 * facts-and-figures grid of booklet cells, the PDF viewer with its page counter and seek bar, and
 * the specs list that opens single pages in that viewer. Pages render in the background, so tests
 * wait for the grid adapter or the page counter before asserting. One test holds the rendering
 * task back to check that leaving the screen closes the loading dialog. Page numbers travel in
 * intents counted from zero, while the counter shows them counted from one.
 */
package kia.driving.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import kia.driving.experience.activities.FactsAndFiguresActivity;
import kia.driving.experience.activities.PDFViewerActivity;
import kia.driving.experience.activities.SpecsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Reads the page label of a grid cell, for example 2-3 for a spread.
     */
    private static String label(View cell) {
        return ((TextView) cell.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void factsAndFiguresGroupsThePdfPagesIntoBookletCellsThatOpenTheViewer() {
        FactsAndFiguresActivity facts = Robolectric.buildActivity(FactsAndFiguresActivity.class).setup().get();
        GridView grid = facts.findViewById(R.id.imageGrid);
        // The adapter is set only once the pages have rendered, so it stays null until then.
        Ui.waitFor(() -> grid.getAdapter() != null);
        // six pages: the cover alone on the right, two spreads, the last page alone on the left
        assertEquals(4, grid.getAdapter().getCount());
        View cover = grid.getAdapter().getView(0, null, grid);
        View spread = grid.getAdapter().getView(1, null, grid);
        View last = grid.getAdapter().getView(3, null, grid);
        assertEquals("1", label(cover));
        // The cover cell hides its iv_page1 image and the last cell hides iv_page2, matching the
        // single pages described above.
        assertEquals(View.GONE, cover.findViewById(R.id.iv_page1).getVisibility());
        assertEquals("2-3", label(spread));
        assertEquals("6", label(last));
        assertEquals(View.GONE, last.findViewById(R.id.iv_page2).getVisibility());

        // Tapping the second half of the 2-3 spread asks for page 3, which travels as the
        // zero-based index 2.
        spread.findViewById(R.id.iv_booklet_effect_bg2).performClick();
        Intent viewer = shadowOf(facts).getNextStartedActivity();
        assertEquals(FactsAndFiguresActivity.pdf_link, viewer.getStringExtra("pdf_link"));
        assertEquals(2, viewer.getIntExtra("pageNumber", -1));
    }

    @Test
    public void leavingWhileThePagesRenderClosesTheLoader() {
        // the rendering task waits in a queue, so the screen is left before it ends
        ShadowPausedAsyncTask.overrideExecutor(new java.util.ArrayList<Runnable>()::add);
        ActivityController<FactsAndFiguresActivity> facts = Robolectric.buildActivity(FactsAndFiguresActivity.class).setup();
        // The loading dialog is already showing once setup() returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // pause, stop and destroy run in the order of leaving the screen, and the dialog must be
        // closed after them.
        facts.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void viewerShowsTheAskedPageAndTheSeekBarJumps() {
        // pageNumber counts from zero, so 2 asks for the third page, shown as 3 of 6.
        Intent intent = new Intent().putExtra("pdf_link", FactsAndFiguresActivity.pdf_link).putExtra("pageNumber", 2);
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        TextView count = viewer.findViewById(R.id.tv_pageCount);
        Ui.waitFor(() -> count.getText().length() > 0);
        assertEquals("3 of 6", count.getText().toString());
        SeekBar seekBar = viewer.findViewById(R.id.seekBar);
        assertEquals(2, seekBar.getProgress());

        // Tracking starts first, as with a real drag, and progress 4 then arrives flagged as
        // coming from the user, so the counter moves to page 5.
        viewer.onStartTrackingTouch(seekBar);
        viewer.onProgressChanged(seekBar, 4, true);
        assertEquals("5 of 6", count.getText().toString());
        assertEquals(4, seekBar.getProgress());
    }

    @Test
    public void specsRowOpensItsPageOfTheSpecsPdfWithoutScrolling() {
        SpecsActivity specs = Robolectric.buildActivity(SpecsActivity.class).setup().get();
        ListView list = specs.findViewById(R.id.listViewSpecs);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 of the three opens the second page, which the viewer shows as 2 of 3.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(specs).getNextStartedActivity();
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        TextView count = viewer.findViewById(R.id.tv_pageCount);
        Ui.waitFor(() -> count.getText().length() > 0);
        assertEquals("2 of 3", count.getText().toString());
        // A viewer opened from the specs list is expected to have its rl_bottom bar gone.
        assertEquals(View.GONE, viewer.findViewById(R.id.rl_bottom).getVisibility());
    }
}
