// Stand-in for the page indicator library, served only for AndroidX, which cannot take this app's
// support ViewPager: one dot per page, the current one highlighted.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingPagerIndicator extends View {

    private static final int DOT_COLOR = 0x80FFFFFF;
    private static final int SELECTED_DOT_COLOR = 0xFFFFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotSize;
    private int mDotCount;
    private int mCurrent;

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotSize = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void attachToPager(final ViewPager pager) {
        final PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    setDots(adapter.getCount(), pager.getCurrentItem());
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setDots(mDotCount, position);
            }
        });
        setDots(adapter == null ? 0 : adapter.getCount(), pager.getCurrentItem());
    }

    private void setDots(int count, int current) {
        mDotCount = count;
        mCurrent = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (mDotSize * 2 * Math.max(1, mDotCount)), widthMeasureSpec),
                resolveSize((int) (mDotSize * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = (getWidth() - mDotSize * 2 * mDotCount) / 2 + mDotSize;
        for (int i = 0; i < mDotCount; i++) {
            mPaint.setColor(i == mCurrent ? SELECTED_DOT_COLOR : DOT_COLOR);
            canvas.drawCircle(start + i * mDotSize * 2, getHeight() / 2f, mDotSize / 2, mPaint);
        }
    }
}
