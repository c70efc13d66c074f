package unnamed;

import android.view.animation.Interpolator;

/**
 * A background colour going from one colour to another and back, for a loading placeholder.
 */
public class ColorAnimator {

    public final int fromColor;
    public final int toColor;
    /** Fraction of the duration to wait before the first change. */
    public final float startOffset;
    public final int duration;
    public final Interpolator interpolator;

    public ColorAnimator(int fromColor, int toColor, float startOffset, int duration, Interpolator interpolator) {
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.startOffset = startOffset;
        this.duration = duration;
        this.interpolator = interpolator;
    }
}
