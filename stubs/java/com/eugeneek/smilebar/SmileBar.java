// Stand-in for the smiley rating bar library (not served): five faces; touching or dragging
// reports a pending rating, lifting the finger makes it final, a cancelled touch keeps the rating.
package com.eugeneek.smilebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmileBar extends View {

    public interface OnRatingSliderChangeListener {
        void onPendingRating(int rating);

        void onFinalRating(int rating);

        void onCancelRating();
    }

    private static final int MAX_RATING = 5;
    private static final int RATED_COLOR = 0xFFE4002B;
    private static final int UNRATED_COLOR = 0xFF8A8A8A;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRatingSliderChangeListener mListener;
    private int mRating;
    private int mPendingRating = -1;

    public SmileBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingSliderChangeListener(OnRatingSliderChangeListener listener) {
        mListener = listener;
    }

    public int getRating() {
        return mRating;
    }

    public void setRating(int rating) {
        mRating = Math.max(0, Math.min(MAX_RATING, rating));
        invalidate();
    }

    private int ratingAt(float x) {
        return Math.max(1, Math.min(MAX_RATING, (int) (x / getWidth() * MAX_RATING) + 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mPendingRating = ratingAt(event.getX());
                if (mListener != null) {
                    mListener.onPendingRating(mPendingRating);
                }
                break;
            case MotionEvent.ACTION_UP:
                mRating = ratingAt(event.getX());
                mPendingRating = -1;
                if (mListener != null) {
                    mListener.onFinalRating(mRating);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPendingRating = -1;
                if (mListener != null) {
                    mListener.onCancelRating();
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(height * MAX_RATING, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shown = mPendingRating > 0 ? mPendingRating : mRating;
        float cell = getWidth() / (float) MAX_RATING;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        for (int i = 0; i < MAX_RATING; i++) {
            float cx = cell * i + cell / 2;
            float cy = getHeight() / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(i < shown ? RATED_COLOR : UNRATED_COLOR);
            canvas.drawCircle(cx, cy, radius, mPaint);
            // The face: two eyes and a mouth that curves up with the rating.
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx - radius * 0.35f, cy - radius * 0.25f, radius * 0.1f, mPaint);
            canvas.drawCircle(cx + radius * 0.35f, cy - radius * 0.25f, radius * 0.1f, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(radius * 0.1f);
            float curve = (i - 2) * radius * 0.12f;
            canvas.drawLine(cx - radius * 0.45f, cy + radius * 0.35f - curve, cx, cy + radius * 0.35f + curve, mPaint);
            canvas.drawLine(cx, cy + radius * 0.35f + curve, cx + radius * 0.45f, cy + radius * 0.35f - curve, mPaint);
        }
    }
}
