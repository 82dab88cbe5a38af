package kia.driving.experience.utils;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Layout helpers that need the views measured first.
 */
public class LayoutHelper {

    /**
     * After the next layout pass, makes the layout at least as tall as its parent, so its content
     * fills the visible screen instead of bunching at the top of a scroll view.
     */
    public static void scheduleConsolidateHeights(final LinearLayout layout) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View parent = (View) layout.getParent();
                if (parent.getHeight() > 0) {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layout.setMinimumHeight(parent.getHeight());
                }
            }
        });
    }
}
