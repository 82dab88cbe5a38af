package kia.driving.experience.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that the user zooms with two fingers (1x to 4x) and pans with one while zoomed. The
 * image starts fitted to the view and is kept from leaving it.
 */
@SuppressLint("AppCompatCustomView")
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final PointF mLast = new PointF();
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor())) / mScale;
                mScale *= factor;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /**
     * Fits the whole image in the view, centred. Called from the super constructor before the
     * fields exist, hence the null check.
     */
    private void resetZoom() {
        Drawable drawable = getDrawable();
        if (mMatrix == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        mScale = 1f;
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(mMatrix);
    }

    /**
     * Centres the image on an axis where it is smaller than the view, and otherwise leaves no gap
     * at either edge.
     */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(bounds);
        mMatrix.postTranslate(correction(bounds.left, bounds.right, getWidth()),
                correction(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(mMatrix);
    }

    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast.set(event.getX(), event.getY());
                // While zoomed, drags pan the image instead of turning the page.
                getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && mScale > 1f) {
                    mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
                    keepInside();
                }
                mLast.set(event.getX(), event.getY());
                break;
        }
        return true;
    }
}
