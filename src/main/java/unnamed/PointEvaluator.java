/*
 * Interpolates between keyframe PointData values into one reused result. The result is sized from
 * the first keyframe's start value, or size 0 if that is null.
 */
package unnamed;

import java.util.List;

public class PointEvaluator extends BaseKeyframeAnimation2<PointData> {
    public final PointData result;

    public PointEvaluator(List<Keyframe<PointData>> keyframes) {
        super(keyframes);
        int count = 0;
        final PointData first = keyframes.get(0).startValue;
        if (first != null) {
            count = first.getSize();
        }
        result = new PointData(new float[count], new int[count]);
    }

    @Override
    public PointData evaluate(Keyframe<PointData> keyframe, float f) {
        result.interpolate(keyframe.startValue, keyframe.endValue, f);
        // Every call returns the same object, so a reference kept from one frame changes on the
        // next evaluate.
        return result;
    }
}
