/*
 * Resolves a widget's horizontal and vertical extent when it uses MATCH_PARENT inside a container
 * whose matching dimension is not WRAP_CONTENT. It pins the edges to the margins, adds those
 * values as equalities to the EquationSystem, and marks the axis as resolved with 2.
 */
package unnamed;

import android.view.View;

public class MatchConstraintHelper
{
    public static boolean[] flags = new boolean[3];


    /**
     * 应用约束
     */
    public static void apply(WidgetContainer constraintWidgetContainer, EquationSystem system, Widget widget) {
        // 初始化
        widget.horizontalResolution = -1;
        // Both axes start at -1, so an axis that isn't matched to the parent stays -1.
        widget.verticalResolution = -1;

        /**
         * MATCH_PARENT 行为，父容器不是 WRAP_CONTENT 的时候处理
         */
        if (constraintWidgetContainer.dimensionBehaviour[0] != Widget.DimensionBehaviour.WRAP_CONTENT
                && widget.dimensionBehaviour[0] == Widget.DimensionBehaviour.MATCH_PARENT) {
            int left = widget.left.margin;
            // With container width 500 and margins 16 and 24, left is 16 and right is 476.
            int right = constraintWidgetContainer.getWidth() - widget.right.margin;
            widget.left.resolution = system.getObjectVariableValue(widget.left);
            widget.right.resolution = system.getObjectVariableValue(widget.right);
            system.addEquality(widget.left.resolution, left);
            system.addEquality(widget.right.resolution, right);
            widget.horizontalResolution = 2;
            widget.setHorizontalDimension(left, right);
        }

        /**
         * MATCH_PARENT 行为
         */
        if (constraintWidgetContainer.dimensionBehaviour[1] != Widget.DimensionBehaviour.WRAP_CONTENT
                && widget.dimensionBehaviour[1] == Widget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.top.margin;
            int bottom = constraintWidgetContainer.getHeight() - widget.bottom.margin;
            widget.top.resolution = system.getObjectVariableValue(widget.top);
            widget.bottom.resolution = system.getObjectVariableValue(widget.bottom);
            system.addEquality(widget.top.resolution, top);
            system.addEquality(widget.bottom.resolution, bottom);
            // The baseline is fixed only when it has a positive distance or the widget is GONE,
            // and it is set to top plus baselineDistance.
            if (widget.baselineDistance > 0 || widget.getVisibility() == View.GONE) {
                widget.baseline.resolution = system.getObjectVariableValue(widget.baseline);
                system.addEquality(widget.baseline.resolution, top + widget.baselineDistance);
            }
            widget.verticalResolution = 2;
            widget.setVerticalDimension(top, bottom);
        }
    }

    /**
     * 判断是否有 flag
     */
    public static final boolean hasFlag(int flags, int flag) {
        // True only when every bit of flag is set in flags, e.g. flags 6 with flag 2 gives true
        // and with flag 1 gives false; flag 0 always gives true.
        return (flags & flag) == flag;
    }
}
