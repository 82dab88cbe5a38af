// Stand-in for the Spruce animation library (not served): orders a layout's children and gives
// each its start delay.
package com.willowtreeapps.spruce.sort;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SortFunction {

    /** The children in the order they start, each with its delay in milliseconds. */
    public abstract List<SpruceTimedView> getViewListWithTimeOffsets(ViewGroup parent, List<View> children);
}
