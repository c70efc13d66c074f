package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements the behaviour needed by a group of Widgets
 */
public class ChildNodeGroup extends Widget implements WidgetVisitor {
    /**
     * Starts with room for 4 children and grows on demand; only the first mChildCount slots are
     * valid.
     */
    public Widget[] mChildren = new Widget[4];
    public int mChildCount = 0;

    /**
     * Add a child to this group
     *
     * @param widget the widget to add
     */
    @Override
    public void addChild(Widget widget) {
        // Self and null are silently ignored, so copyFrom skips children that have no entry in the
        // map.
        if (widget == this) {
            return;
        }
        if (widget == null) {
            return;
        }
        // Capacity doubles when full: adding the fifth child grows the array from 4 to 8.
        if (mChildCount + 1 > mChildren.length) {
            mChildren = Arrays.copyOf(mChildren, mChildren.length * 2);
        }
        mChildren[mChildCount] = widget;
        mChildCount = mChildCount + 1;
    }

    /**
     * Find the first index set on a child
     *
     * @param orientation 0 for horizontal, 1 for vertical
     * @return the first index that is not -1, or -1 if there is none
     */
    public int findFirstValue(int orientation) {
        int x = -1;

        for (int i = 0; i < mChildCount; i++) {
            Widget child = mChildren[i];
            // Any orientation other than 0 or 1 matches nothing and returns -1.
            if ((orientation == 0) && (child.horizontalIndex != -1)) {
                x = child.horizontalIndex;
                break;
            }
            if ((orientation == 1) && (child.verticalIndex != -1)) {
                x = child.verticalIndex;
                break;
            }
        }
        return x;
    }

    @Override
    public void acceptVisitor(WidgetContainer visitor) {

    }

    @Override
    public void clear() {
        mChildCount = 0;
        // Slots are nulled so removed widgets are no longer referenced by the array.
        Arrays.fill(mChildren, null);
    }

    @Override
    public void copyFrom(Widget src, HashMap<Widget, Widget> map) {
        super.copyFrom(src, map);
        ChildNodeGroup container = (ChildNodeGroup) src;
        mChildCount = 0;
        int count = container.mChildCount;
        for (int i = 0; i < count; i++) {
            addChild(map.get(container.mChildren[i]));
        }
    }

    public void collectInto(ArrayList<SolverRow> list, int purpose, SolverRow row) {
        int j = 0;
        // Every child is added to the row before any child's rows are collected.
        for (int i = 0; i < mChildCount; i++) {
            Widget r = mChildren[i];
            row.add(r);
        }

        // Collect the rows of every child into the list
        while (j < mChildCount) {
            Solver.collectRows(mChildren[j], purpose, list, row);
            j++;
        }
    }

}
