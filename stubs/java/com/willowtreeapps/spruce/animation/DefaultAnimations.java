// Stand-in for the Spruce animation library (not served): ready-made child animations.
package com.willowtreeapps.spruce.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class DefaultAnimations {

    /** The view shrinks from a little larger to its own size. */
    public static Animator shrinkAnimator(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.1f, 1f));
        animator.setDuration(duration);
        return animator;
    }
}
