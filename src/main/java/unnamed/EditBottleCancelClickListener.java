/*
 * Forwards a click on an EditBottleDialog view to that dialog's clickCancel. The butterknife base
 * class drops taps that come in quick succession before it calls doClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditBottleDialog;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditBottleDialog_ViewBinding;

/**
 * Click of a EditBottleDialog view, handed to its clickCancel.
 */
public class EditBottleCancelClickListener extends DebouncingOnClickListener {
    public final EditBottleDialog target;

    public EditBottleCancelClickListener(EditBottleDialog_ViewBinding binding, EditBottleDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is not passed on, because clickCancel takes no argument.
        target.clickCancel();
    }
}
