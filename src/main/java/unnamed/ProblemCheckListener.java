/*
 * Shows a problem row's details field only while the row is ticked and the row allows details.
 * Unticking hides the field again.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import io.feedback.ProblemItemView;

/**
 * A ticked problem that asks for details shows its details field.
 */
public class ProblemCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ProblemItemView item;

    public ProblemCheckListener(ProblemItemView item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE rather than INVISIBLE, so a hidden field takes no room in the layout.
        item.moreInfoField.setVisibility(isChecked && item.hasMoreInfo ? View.VISIBLE : View.GONE);
    }
}
