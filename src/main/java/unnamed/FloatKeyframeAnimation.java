/*
 * Interpolates float keyframes: getValue and getFloatValue both go through interpolateValue, which
 * first lets the value callback supply a result and otherwise interpolates the keyframe's start
 * and end values; getFloatValue takes the current keyframe and progress from the superclass.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation2<Float> {

  public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  @Override public Float getValue(Keyframe<Float> Keyframe, float keyframeProgress) {
    return interpolateValue(Keyframe, keyframeProgress);
  }

  /**
   * Same as get value but returns a float instead of an object.
   */
  public float getFloatValue() {
    return interpolateValue(getCurrentKeyframe(), getCurrentProgress());
  }

  public float interpolateValue(Keyframe<Float> keyframe, float progress) {
    // Checked before the callback runs, so a keyframe missing an end value fails even when a
    // callback is set.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    if (valueCallback != null) {
      Float value =
          valueCallback.getValue(keyframe.startProgress, keyframe.endProgress, keyframe.startValue,
              keyframe.endValue, progress, getLinearCurrentKeyframeProgress(),
              getInterpolatedCurrentKeyframeProgress());
      // A null from the callback falls through to interpolation instead of being returned.
      if (value != null) {
        return value;
      }
    }

    return MiscUtils.lerp(keyframe.getStartValue(), keyframe.getEndValue(),
        progress);
  }
}
