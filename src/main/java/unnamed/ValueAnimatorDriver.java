/*
 * Links a ValueAnimator running from 0 to 1 to a target and a listener. Each frame's animated
 * fraction goes to the target's setProgress, start goes to the listener, and end goes to the
 * target first, then the listener. The constructor registers the driver on the animator for both
 * kinds of callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;

/**
 * Drives a {@link ValueAnimatorTarget} with a {@link ValueAnimator}.
 *
 */
@SuppressLint("NewApi")
public class ValueAnimatorDriver implements ListenerSettable, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimatorTarget target;
    public ValueAnimator animator;
    public AnimationListener listener = new NoOpAnimationListener();

    public ValueAnimatorDriver(ValueAnimatorTarget target) {
        this.target = target;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(this);
        animator.addUpdateListener(this);
    }

    @Override
    public void setListener(AnimationListener listener) {
        // A null listener becomes a no-op one, so callbacks never check for null.
        if (listener == null) {
            this.listener = new NoOpAnimationListener();
        } else {
            this.listener = listener;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        target.onAnimationEnd();
        listener.onAnimationEnd();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onAnimationStart();
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.setProgress(animation.getAnimatedFraction());
    }
}
