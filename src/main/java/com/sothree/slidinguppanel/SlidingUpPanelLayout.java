/*
 * Stacks a main content view and a panel that the user drags or taps between collapsed, anchored
 * and expanded positions, each an offset from 0 to 1 that panelTop turns into the panel's top
 * edge. Both onInterceptTouchEvent and onTouchEvent run touches through startTouch and startsDrag.
 * Drags call applyOffset directly, while releases and setPanelState hand off to settleTo, which
 * animates the offset and only then commits the state. mSlideOffset is shared by layout, drawing
 * and touch handling, and offset and state changes are reported to the slide listeners. Above
 * mShadowOffset, drawChild paints a fading cover and an optional back chevron over the main
 * content, and taps on it go to onCoveredClick.
 */
package com.sothree.slidinguppanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's own sliding panel. The first child is the main content, the second the panel, which
 * the user drags up over it between COLLAPSED (only the panel's minimum height shows), ANCHORED
 * (the anchor point of the way up) and EXPANDED (covering the layout); a tap on the panel's top
 * can move it too. Past the shadow offset the main content is covered by the fade colour, which
 * takes clicks, with the back button drawn over it at the given point.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /** Short enough to settle within the 200 ms that RoutesOverviewActivity waits after collapsing. */
    private static final int SETTLE_DURATION = 150;
    private static final int BACK_BUTTON_SIZE_DP = 24;

    /**
     * A copy-on-write list, so a listener may add another listener while a slide or state change
     * is being reported without disturbing the loop.
     */
    private final List<PanelSlideListener> mSlideListeners = new CopyOnWriteArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private final float mDensity;
    private PanelState mState = PanelState.COLLAPSED;
    /** 0 when collapsed, 1 when expanded. */
    private float mSlideOffset = 0f;
    /**
     * Fraction of the travel range used for ANCHORED; at the default of 1 it coincides with
     * EXPANDED.
     */
    private float mAnchorPoint = 1f;
    /**
     * Offset above which the main content counts as covered; at 1 or more the cover never shows,
     * since drags clamp the offset to 1.
     */
    private float mShadowOffset = 0f;
    private int mCoveredFadeColor = 0x99000000;
    private OnClickListener mFadeOnClickListener;
    private OnBackButtonClickListener mOnBackButtonClickListener;
    private boolean mExpandOnDragView;
    private boolean mDrawBackButton;
    private int mBackButtonX;
    private int mBackButtonY;
    /**
     * Non-null only while a settle animation is running; setPanelState and onTouchEvent test it to
     * tell a settling panel from a resting one.
     */
    private ValueAnimator mSettleAnimator;
    private float mDownX;
    private float mDownY;
    /**
     * Offset at ACTION_DOWN, so a drag moves the panel relative to where it started rather than to
     * a fixed position.
     */
    private float mDownOffset;
    private boolean mDragging;
    private boolean mTouchOnDragView;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public PanelState getPanelState() {
        return mState;
    }

    /**
     * Slides the panel to the state; before the first layout it is placed there at once.
     */
    public void setPanelState(PanelState state) {
        // A request for the current state still goes through while an animation runs, which turns
        // the settle back toward that state.
        if (state == PanelState.DRAGGING || (state == mState && mSettleAnimator == null)) {
            return;
        }
        // Before the first layout there is no range to animate over, so the offset is set outright
        // and requestLayout makes onLayout place the panel there.
        if (getHeight() == 0) {
            mSlideOffset = offsetOf(state);
            setState(state);
            requestLayout();
        } else {
            settleTo(state);
        }
    }

    public void setAnchorPoint(float anchorPoint) {
        mAnchorPoint = anchorPoint;
    }

    public void setShadowOffset(float shadowOffset) {
        mShadowOffset = shadowOffset;
        invalidate();
    }

    public void setCoveredFadeColor(int color) {
        mCoveredFadeColor = color;
        invalidate();
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        mFadeOnClickListener = listener;
    }

    public void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
        mOnBackButtonClickListener = listener;
    }

    /**
     * With this set, a tap on the panel's top moves it one state up, and from expanded back down.
     */
    public void setSetExpandOnDragView(boolean expandOnDragView) {
        mExpandOnDragView = expandOnDragView;
    }

    public void setDrawBackButton(boolean drawBackButton) {
        mDrawBackButton = drawBackButton;
        invalidate();
    }

    public void setXYValue(int x, int y) {
        mBackButtonX = x;
        mBackButtonY = y;
        invalidate();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mSlideListeners.add(listener);
    }

    private View panel() {
        return getChildAt(1);
    }

    /** The part of the panel that shows when collapsed: its minimum height. */
    private int panelHeight() {
        return panel().getMinimumHeight();
    }

    /**
     * Example: a 1000 px layout with a 200 px minimum panel height has a range of 800, so offset 0
     * gives top 800, an anchor of 0.5 gives 400 and offset 1 gives 0.
     */
    private int panelTop(float offset) {
        int range = getMeasuredHeight() - panelHeight();
        return range - (int) (offset * range);
    }

    private float offsetOf(PanelState state) {
        return state == PanelState.EXPANDED ? 1f : state == PanelState.ANCHORED ? mAnchorPoint : 0f;
    }

    private boolean isCovered() {
        return mSlideOffset > mShadowOffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The main content is sized to the space above the collapsed panel, while the panel gets
        // the full height so that at offset 1 it covers the layout.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - panelHeight()), MeasureSpec.EXACTLY));
        panel().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        getChildAt(0).layout(0, 0, r - l, getChildAt(0).getMeasuredHeight());
        int top = panelTop(mSlideOffset);
        panel().layout(0, top, r - l, top + panel().getMeasuredHeight());
    }

    private void applyOffset(float offset) {
        mSlideOffset = offset;
        // Moves the panel by the difference from its current top instead of requesting a layout,
        // and invalidate redraws the cover, which depends on the new offset.
        panel().offsetTopAndBottom(panelTop(offset) - panel().getTop());
        invalidate();
        for (PanelSlideListener listener : mSlideListeners) {
            listener.onPanelSlide(panel(), offset);
        }
    }

    private void setState(PanelState state) {
        // Listeners hear of a state only when it changes, so the DRAGGING set on every move is
        // reported once.
        if (state == mState) {
            return;
        }
        PanelState previous = mState;
        mState = state;
        for (PanelSlideListener listener : mSlideListeners) {
            listener.onPanelStateChanged(panel(), previous, state);
        }
    }

    private void settleTo(final PanelState state) {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted drag or settle continues smoothly;
        // mState keeps its old value until the animation ends.
        mSettleAnimator = ValueAnimator.ofFloat(mSlideOffset, offsetOf(state));
        mSettleAnimator.setDuration(SETTLE_DURATION);
        mSettleAnimator.addUpdateListener(animation -> applyOffset((float) animation.getAnimatedValue()));
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() also fires onAnimationEnd, and by then mSettleAnimator may already be a
            // newer animator; the flag stops a cancelled run from clearing it or committing its
            // stale target state.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    mSettleAnimator = null;
                    setState(state);
                }
            }
        });
        mSettleAnimator.start();
    }

    /** The state whose position is nearest to where the user let the panel go. */
    private PanelState nearestState() {
        PanelState nearest = PanelState.COLLAPSED;
        for (PanelState state : new PanelState[] { PanelState.ANCHORED, PanelState.EXPANDED }) {
            // Strict comparison lets the earlier state win ties, in the order COLLAPSED, ANCHORED,
            // EXPANDED. Example with anchor 0.5: a release at 0.25 is equally far from 0 and 0.5
            // and settles COLLAPSED; at 0.8 it is 0.3 from ANCHORED and 0.2 from EXPANDED and
            // settles EXPANDED. With the anchor at 1 the two upper states tie and ANCHORED is
            // kept.
            if (Math.abs(offsetOf(state) - mSlideOffset) < Math.abs(offsetOf(nearest) - mSlideOffset)) {
                nearest = state;
            }
        }
        return nearest;
    }

    private PanelState nextStateOnTap() {
        // EXPANDED goes to COLLAPSED; COLLAPSED goes to ANCHORED when the anchor lies below the
        // top; every other case, including ANCHORED, goes to EXPANDED.
        if (mState == PanelState.EXPANDED) {
            return PanelState.COLLAPSED;
        }
        return mState == PanelState.COLLAPSED && mAnchorPoint < 1f ? PanelState.ANCHORED : PanelState.EXPANDED;
    }

    private void startTouch(MotionEvent event) {
        mDownX = event.getX();
        mDownY = event.getY();
        mDownOffset = mSlideOffset;
        mDragging = false;
        // The drag handle is the top strip of the panel, as tall as its minimum height and so the
        // part visible when collapsed, wherever the panel currently sits.
        mTouchOnDragView = mDownY >= panel().getTop() && mDownY < panel().getTop() + panelHeight();
    }

    private boolean startsDrag(MotionEvent event) {
        float dy = Math.abs(event.getY() - mDownY);
        // A drag needs the gesture to begin on that strip and to move vertically further than the
        // touch slop and further than it moves sideways.
        return mTouchOnDragView && dy > mTouchSlop && dy > Math.abs(event.getX() - mDownX);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is recorded here as well, because when a child handles the
                // gesture, onTouchEvent only sees it after interception and never gets this
                // ACTION_DOWN.
                startTouch(event);
                // The covered main content gets no touches.
                return isCovered() && mDownY < panel().getTop();
            case MotionEvent.ACTION_MOVE:
                // Once a drag starts, returning true takes the gesture from the child, and later
                // events arrive in onTouchEvent with mDragging already set.
                mDragging = startsDrag(event);
                return mDragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                // Claims the gesture only for the drag strip or the covered area; touches on the
                // rest of the panel are not claimed here.
                return mTouchOnDragView || (isCovered() && mDownY < panel().getTop());
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startsDrag(event)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A drag takes over from a running settle; the cancel listener keeps the
                    // cancelled animation from changing the state.
                    if (mSettleAnimator != null) {
                        mSettleAnimator.cancel();
                        mSettleAnimator = null;
                    }
                    float range = getHeight() - panelHeight();
                    setState(PanelState.DRAGGING);
                    // Example: with a range of 800 and a start offset of 0, moving the finger 200
                    // px up gives 0 + 200 / 800 = 0.25; the result is clamped to 0..1.
                    applyOffset(Math.max(0f, Math.min(1f, mDownOffset + (mDownY - event.getY()) / range)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A drag settles on the nearest of the three positions; taps are checked only when
                // no drag happened, the covered area first and then the drag strip.
                if (mDragging) {
                    mDragging = false;
                    settleTo(nearestState());
                } else if (isCovered() && mDownY < panel().getTop()) {
                    onCoveredClick(event);
                } else if (mTouchOnDragView && mExpandOnDragView) {
                    setPanelState(nextStateOnTap());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still settles so the panel does not rest between positions, but
                // no tap is handled.
                if (mDragging) {
                    mDragging = false;
                    settleTo(nearestState());
                }
                return true;
            default:
                return true;
        }
    }

    private void onCoveredClick(MotionEvent event) {
        // The hit square matches the drawn chevron: at density 2 it is 48 px wide from the back
        // button point.
        float size = BACK_BUTTON_SIZE_DP * mDensity;
        boolean onBackButton = event.getX() >= mBackButtonX && event.getX() <= mBackButtonX + size
                && event.getY() >= mBackButtonY && event.getY() <= mBackButtonY + size;
        // A tap in that square counts as a back press only while the button is drawn; otherwise
        // any covered tap goes to the fade listener.
        if (mDrawBackButton && onBackButton) {
            if (mOnBackButtonClickListener != null) {
                mOnBackButtonClickListener.OnBackClick(true);
            }
        } else if (mFadeOnClickListener != null) {
            mFadeOnClickListener.onClick(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The cover is drawn right after the main content and before the panel, so it sits between
        // them and stops at the panel's top edge.
        if (child == getChildAt(0) && isCovered()) {
            // Scales the colour's alpha from 0 at the shadow offset to full at offset 1. Example:
            // shadow 0.5 and offset 0.75 give a fraction of 0.5, so a colour alpha of 200 becomes
            // 100.
            float fraction = (mSlideOffset - mShadowOffset) / (1f - mShadowOffset);
            int alpha = (int) (Color.alpha(mCoveredFadeColor) * fraction);
            mPaint.setStyle(Paint.Style.FILL);
            // Keeps the colour's red, green and blue bytes and replaces only its alpha.
            mPaint.setColor((alpha << 24) | (mCoveredFadeColor & 0xffffff));
            canvas.drawRect(0, 0, getWidth(), panel().getTop(), mPaint);
            if (mDrawBackButton) {
                drawBackButton(canvas);
            }
        }
        return result;
    }

    /** A white chevron pointing left, in a square of BACK_BUTTON_SIZE_DP at the given point. */
    private void drawBackButton(Canvas canvas) {
        float size = BACK_BUTTON_SIZE_DP * mDensity;
        // The paint is shared with the cover, so colour, style and width are set again on each
        // call; drawChild sets FILL back before the next cover.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * mDensity);
        float right = mBackButtonX + size * 0.65f;
        float left = mBackButtonX + size * 0.35f;
        // Two strokes meet at the left point, halfway down the square, coming from the right side
        // at 20% and 80% of its height.
        canvas.drawLine(right, mBackButtonY + size * 0.2f, left, mBackButtonY + size * 0.5f, mPaint);
        canvas.drawLine(left, mBackButtonY + size * 0.5f, right, mBackButtonY + size * 0.8f, mPaint);
    }
}
