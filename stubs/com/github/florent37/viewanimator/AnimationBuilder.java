// Stands for florent37's AnimationBuilder (not served): a rotation run as the view's own animation, so View.clearAnimation stops it;
// alpha and scale keyframes run as property animators that ViewAnimator.cancel stops.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View view;
    private float fromDegrees;
    private float toDegrees;
    private int repeatMode = Animation.RESTART;
    private int repeatCount;
    private long duration = 3000;
    private boolean rotate;
    private final List<Animator> animators = new ArrayList<>();
    private Interpolator interpolator;
    private AnimationListener.Stop stopListener;

    AnimationBuilder(ViewAnimator viewAnimator, View view) {
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    public AnimationBuilder rotation(float from, float to) {
        fromDegrees = from;
        toDegrees = to;
        rotate = true;
        return this;
    }

    public AnimationBuilder alpha(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, values));
        return this;
    }

    public AnimationBuilder scale(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, values));
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, values));
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public AnimationBuilder repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator start() {
        if (!rotate) {
            AnimatorSet set = new AnimatorSet();
            for (Animator animator : animators) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(repeatMode == Animation.REVERSE ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
            }
            set.playTogether(animators);
            set.setDuration(duration);
            if (interpolator != null) {
                set.setInterpolator(interpolator);
            }
            if (stopListener != null) {
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        stopListener.onStop();
                    }
                });
            }
            viewAnimator.animatorSet = set;
            set.start();
            return viewAnimator;
        }
        // When rotation is set, any alpha or scale keyframes, the interpolator and the onStop
        // listener are ignored, and the rotation runs linearly as a view animation; the library
        // instead adds rotation as one more property animator to the same set, so all of these
        // apply to it.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(repeatMode);
        animation.setRepeatCount(repeatCount);
        animation.setDuration(duration);
        view.startAnimation(animation);
        return viewAnimator;
    }
}
