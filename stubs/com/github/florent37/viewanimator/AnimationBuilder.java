// Stands for florent37's AnimationBuilder (not served): a rotation run as the view's own animation, so View.clearAnimation stops it.
package com.github.florent37.viewanimator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View view;
    private float fromDegrees;
    private float toDegrees;
    private int repeatMode = Animation.RESTART;
    private int repeatCount;
    private long duration = 3000;

    AnimationBuilder(ViewAnimator viewAnimator, View view) {
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    public AnimationBuilder rotation(float from, float to) {
        fromDegrees = from;
        toDegrees = to;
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
