// Stand-in for the Spruce animation library (not served): children start one after another in
// the order of their position along the direction, interObjectDelay apart.
package com.willowtreeapps.spruce.sort;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinearSort {

    public enum Direction { TOP_TO_BOTTOM, BOTTOM_TO_TOP, LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    private final long interObjectDelay;
    private final boolean reversed;
    private final Direction direction;

    public LinearSort(long interObjectDelay, boolean reversed, Direction direction) {
        this.interObjectDelay = interObjectDelay;
        this.reversed = reversed;
        this.direction = direction;
    }

    private int position(View view) {
        switch (direction) {
            case TOP_TO_BOTTOM: return view.getTop();
            case BOTTOM_TO_TOP: return -view.getBottom();
            case LEFT_TO_RIGHT: return view.getLeft();
            default: return -view.getRight();
        }
    }

    /** The children of the layout in the order they start. */
    public List<View> order(ViewGroup parent) {
        List<View> ordered = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            ordered.add(parent.getChildAt(i));
        }
        Collections.sort(ordered, (a, b) -> Integer.compare(position(a), position(b)));
        if (reversed) {
            Collections.reverse(ordered);
        }
        return ordered;
    }

    public long getInterObjectDelay() {
        return interObjectDelay;
    }
}
