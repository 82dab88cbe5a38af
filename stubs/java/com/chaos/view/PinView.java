// Stand-in for the PIN entry view library, served only for AndroidX, which cannot take this app's
// support library: a text field keeping the two display switches that the app sets.
package com.chaos.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class PinView extends AppCompatEditText {

    private boolean mHideLineWhenFilled = true;
    private boolean mAnimationEnable;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHideLineWhenFilled(boolean hideLineWhenFilled) {
        mHideLineWhenFilled = hideLineWhenFilled;
        invalidate();
    }

    public void setAnimationEnable(boolean enable) {
        mAnimationEnable = enable;
    }
}
