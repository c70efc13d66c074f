/*
 * A keyframed point value whose animator is a PointEvaluator built over the same keyframe list.
 */
package unnamed;

import java.util.List;

public class PointDataAnimator extends AnimatableValue2<PointData, PointData> {
    public PointDataAnimator(List<Keyframe<PointData>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointData, PointData> createAnimator() {
        return new PointEvaluator(this.keyframes);
    }
}
