/*
 * Animates a point as two separate float values, one for x and one for y, and joins their
 * animations into one point animation. It counts as static only when both axes are static.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class AnimatableSplitPointValue implements AnimatableValue<PointF, PointF> {

  public final AnimatableFloatValue xValue;
  public final AnimatableFloatValue yValue;

  public AnimatableSplitPointValue(AnimatableFloatValue xValue, AnimatableFloatValue yValue) {
    this.xValue = xValue;
    this.yValue = yValue;
  }

  @Override public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    return new SplitPointKeyframeAnimation(xValue.createAnimation(), yValue.createAnimation());
  }

  @Override public List<Keyframe<PointF>> getKeyframes() {
    // No combined keyframe list exists, because the keyframes live in the two per-axis values.
    throw new UnsupportedOperationException(
        "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override public boolean isStatic() {
    return xValue.isStatic() && yValue.isStatic();
  }
}
