// Stands for PlaceHolderView's ExpandableViewBinder: base of the generated `$ExpandableViewBinder` classes; a row that expands and collapses.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ExpandableViewBinder<T, V extends View> extends ViewBinder<T, V> {

    private boolean expanded;

    /** isParent and isSingleTop place the row in an expandable list's tree; this app shows none. */
    public ExpandableViewBinder(T resolver, int layoutId, boolean nullable, boolean isParent, boolean isSingleTop) {
        super(resolver, layoutId, nullable);
    }

    @Override
    void bindView(V view, int position) {
        super.bindView(view, position);
        if (getResolver() != null) {
            bindToggle(getResolver(), view);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        if (getResolver() != null) {
            bindExpand(getResolver());
        }
    }

    public void collapse() {
        expanded = false;
        if (getResolver() != null) {
            bindCollapse(getResolver());
        }
    }

    protected abstract void bindToggle(T resolver, V view);

    protected abstract void bindExpand(T resolver);

    protected abstract void bindCollapse(T resolver);

    protected abstract void bindParentPosition(int parentPosition);

    protected abstract void bindChildPosition(int childPosition);

    @Deprecated
    protected abstract void bindAnimation(int fromHeight, int toHeight, V view);
}
