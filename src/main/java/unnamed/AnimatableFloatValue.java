/*
 * Holds float keyframes and builds a FloatKeyframeAnimation over them; the no-argument constructor
 * passes a single 0f to the superclass.
 */
package unnamed;

import java.util.List;

public class AnimatableFloatValue extends AnimatableValue2<Float, Float> {

  public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  public AnimatableFloatValue() {
    super(0f);
  }

  @Override
  public BaseKeyframeAnimation<Float, Float> createAnimation() {
    return new FloatKeyframeAnimation(keyframes);
  }
}
