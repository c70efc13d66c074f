/*
 * Runs a float from one number to another over a set time and passes each frame's value, and the
 * finish, to one Listener that can be swapped. A Builder holds the range, the duration and an
 * optional interpolator, and build() makes the ValueAnimator from them. The caller then sets the
 * listener and calls start. cancel removes the listener before it stops the animator, so no update
 * or end call reaches the listener after that.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a number from one value to another over a duration, for a TextView whose text the
 * listener writes on each update.
 */
public class NumberAnimator {

    public interface Listener {
        void onAnimationUpdate(float value);

        void onAnimationEnd();
    }

    public final ValueAnimator animator;
    public Listener listener;

    public NumberAnimator(Builder builder) {
        // The int range turns into floats, so setRange(0, 5) gives fractional values such as 0.0,
        // 2.4 and 5.0 instead of whole steps.
        this.animator = ValueAnimator.ofFloat(builder.from, builder.to);
        this.animator.setDuration(builder.duration);
        // With no interpolator set, the ValueAnimator keeps its default timing.
        if (builder.interpolator != null) {
            this.animator.setInterpolator(builder.interpolator);
        }
        // The listener field is read on every frame, so a listener set after start, or cleared by
        // cancel, applies from the next frame on.
        this.animator.addUpdateListener(animation -> {
            if (listener != null) {
                listener.onAnimationUpdate((Float) animation.getAnimatedValue());
            }
        });
        // Android's animator calls onAnimationEnd both when the run finishes and when it is
        // cancelled.
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        animator.start();
    }

    /**
     * Stops without the end callback, so a view being torn down is not written to.
     */
    public void cancel() {
        // This must come before cancel, because cancelling still calls onAnimationEnd, and a
        // listener set at that moment would get the call.
        listener = null;
        animator.cancel();
    }

    public static class Builder {
        public final TextView textView;
        public TimeInterpolator interpolator;
        public int from;
        public int to;
        /**
         * In milliseconds, which is what ValueAnimator.setDuration expects.
         */
        public long duration = 300;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setInterpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder setRange(int from, int to) {
            this.from = from;
            this.to = to;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public NumberAnimator build() {
            return new NumberAnimator(this);
        }
    }
}
