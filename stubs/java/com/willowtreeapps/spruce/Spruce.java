// Stand-in for the Spruce animation library (not served): runs the given animations on each child
// of a layout, each child starting at the delay that the sort function gives it.
package com.willowtreeapps.spruce;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import com.willowtreeapps.spruce.sort.SortFunction;
import com.willowtreeapps.spruce.sort.SpruceTimedView;

import java.util.ArrayList;
import java.util.List;

public class Spruce {

    public static class SpruceBuilder {

        private final ViewGroup viewGroup;
        private SortFunction sortFunction;
        private Animator[] animators = new Animator[0];

        public SpruceBuilder(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }

        public SpruceBuilder sortWith(SortFunction function) {
            this.sortFunction = function;
            return this;
        }

        public SpruceBuilder animateWith(Animator... animators) {
            this.animators = animators;
            return this;
        }

        public Animator start() {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                children.add(viewGroup.getChildAt(i));
            }
            List<Animator> childAnimators = new ArrayList<>();
            for (SpruceTimedView timed : sortFunction.getViewListWithTimeOffsets(viewGroup, children)) {
                for (Animator animator : animators) {
                    Animator copy = animator.clone();
                    copy.setTarget(timed.getView());
                    copy.setStartDelay(timed.getTimeOffset());
                    childAnimators.add(copy);
                }
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(childAnimators);
            set.start();
            return set;
        }
    }
}
