package unnamed;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;

/**
 * The toggle click of the generated `$ExpandableViewBinder` classes: a tap collapses an expanded
 * row and expands a collapsed one.
 */
public class ToggleClickListener implements View.OnClickListener {

    private final ExpandableViewBinder<?, ?> binder;

    public ToggleClickListener(ExpandableViewBinder<?, ?> binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        if (binder.isExpanded()) {
            binder.collapse();
        } else {
            binder.expand();
        }
    }
}
