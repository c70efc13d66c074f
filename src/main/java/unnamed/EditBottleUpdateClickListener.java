/*
 * Forwards a click on an EditBottleDialog view to that dialog's onViewUpdate. The butterknife base
 * class drops taps that come in quick succession before it calls doClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditBottleDialog;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditBottleDialog_ViewBinding;

/**
 * Click of a EditBottleDialog view, handed to its onViewUpdate.
 */
public class EditBottleUpdateClickListener extends DebouncingOnClickListener {
    public final EditBottleDialog target;

    public EditBottleUpdateClickListener(EditBottleDialog_ViewBinding binding, EditBottleDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is not passed on, because onViewUpdate takes no argument.
        target.onViewUpdate();
    }
}
