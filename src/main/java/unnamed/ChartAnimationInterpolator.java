package unnamed;

import android.view.animation.Interpolator;

/**
 * Count-up easing of the water totals: fast at first, slowing to the end.
 */
public class ChartAnimationInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return 1f - (1f - input) * (1f - input);
    }
}
