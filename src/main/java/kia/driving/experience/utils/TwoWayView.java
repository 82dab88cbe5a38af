/*
 * Shows a ListAdapter's items as direct children of a LinearLayout, with the Orientation enum
 * mapped onto LinearLayout's own orientation. setAdapter registers a data observer, and both it
 * and each data change call populate, which drops every child and asks the adapter for a fresh
 * view per position. Its LayoutParams subclass is the only kind the view accepts for its children.
 */
package kia.driving.experience.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list laid out horizontally or vertically: one child per adapter item, rebuilt whenever the
 * adapter's data changes.
 */
public class TwoWayView extends LinearLayout {

    public enum Orientation { HORIZONTAL, VERTICAL }

    public enum ChoiceMode { NONE, SINGLE, MULTIPLE }

    private ListAdapter mAdapter;
    private ChoiceMode mChoiceMode = ChoiceMode.NONE;
    /**
     * Only onChanged is handled; the rebuild takes every item again, so a change to one item
     * recreates all children.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(Orientation orientation) {
        setOrientation(orientation == Orientation.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    public void setChoiceMode(ChoiceMode choiceMode) {
        mChoiceMode = choiceMode;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The old adapter is unregistered first so its later changes no longer rebuild this view.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Called even for a null adapter, which leaves the view empty because getCount returns 0.
        populate();
    }

    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void populate() {
        removeAllViews();
        for (int i = 0; i < getCount(); i++) {
            // Passes no convertView, so each item's view is created anew.
            addView(mAdapter.getView(i, null, this));
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Parameters of any other class fail this check and are converted through
        // generateLayoutParams(ViewGroup.LayoutParams) when a child is added.
        return params instanceof LayoutParams;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
