/*
 * Contract for animating a chart between two viewports, optionally over a given duration,
 * reporting to a listener and cancellable.
 */
package unnamed;

import lecho.lib.hellocharts.model.Viewport;

public interface ViewportAnimator {
    void cancelAnimation();

    void setChartAnimationListener(AnimationListener animationListener);

    void startAnimation(Viewport viewport, Viewport viewport2);

    void startAnimation(Viewport viewport, Viewport viewport2, long duration);
}
