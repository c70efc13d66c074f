/*
 * Plays one repeating color animation and writes each frame's color as the background of every
 * target view. start() stops any running animator first, so one instance runs at most one animator
 * at a time. The Builder gathers the targets and the ColorAnimator, whose colors, duration, start
 * offset and interpolator shape the pulse.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulses the background of its target views with a ColorAnimator until stopped.
 */
public class ViewAnimator {

    public final List<View> targets;
    public final ColorAnimator colors;
    public ValueAnimator animator;

    public ViewAnimator(List<View> targets, ColorAnimator colors) {
        this.targets = targets;
        this.colors = colors;
    }

    public void start() {
        stop();
        animator = ValueAnimator.ofArgb(colors.fromColor, colors.toColor);
        animator.setDuration(colors.duration);
        // startOffset is a fraction of the duration: 0.5 with 800 ms waits 400 ms before the first
        // pulse.
        animator.setStartDelay((long) (colors.startOffset * colors.duration));
        animator.setInterpolator(colors.interpolator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // INFINITE with REVERSE goes from fromColor to toColor and back again until stop().
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> {
            for (View view : targets) {
                view.setBackgroundColor((int) a.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public static class Builder {
        public final List<View> targets = new ArrayList<>();
        public ColorAnimator colors;

        public Builder addTarget(View view) {
            targets.add(view);
            return this;
        }

        public Builder setColorAnimation(ColorAnimator colors) {
            this.colors = colors;
            return this;
        }

        public ViewAnimator build() {
            return new ViewAnimator(targets, colors);
        }
    }
}
