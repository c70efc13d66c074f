/*
 * Forwards a click on an EditCupCapacityDialog view to the dialog's shared onViewClicked handler.
 * The butterknife base class drops rapid repeat taps before it calls doClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditCupCapacityDialog;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditCupCapacityDialog_ViewBinding;

/**
 * Click of a EditCupCapacityDialog view, handed to its onViewClicked.
 */
public class EditCupTimeClickListener extends DebouncingOnClickListener {
    public final EditCupCapacityDialog target;

    public EditCupTimeClickListener(EditCupCapacityDialog_ViewBinding binding, EditCupCapacityDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The view is passed on because it is the only thing that differs between the four
        // listeners that call this same method.
        target.onViewClicked(view);
    }
}
