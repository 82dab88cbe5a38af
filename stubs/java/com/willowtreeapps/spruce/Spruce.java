// Stand-in for the Spruce animation library (not served): runs the given animations on each child
// of a layout, one child after another in the order of the sort.
package com.willowtreeapps.spruce;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import com.willowtreeapps.spruce.sort.LinearSort;

import java.util.ArrayList;
import java.util.List;

public class Spruce {

    public static class SpruceBuilder {

        private final ViewGroup viewGroup;
        private LinearSort sort;
        private Animator[] animators = new Animator[0];

        public SpruceBuilder(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }

        public SpruceBuilder sortWith(LinearSort sort) {
            this.sort = sort;
            return this;
        }

        public SpruceBuilder animateWith(Animator... animators) {
            this.animators = animators;
            return this;
        }

        public Animator start() {
            List<Animator> childAnimators = new ArrayList<>();
            List<View> ordered = sort.order(viewGroup);
            for (int i = 0; i < ordered.size(); i++) {
                for (Animator animator : animators) {
                    Animator copy = animator.clone();
                    copy.setTarget(ordered.get(i));
                    copy.setStartDelay(i * sort.getInterObjectDelay());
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
