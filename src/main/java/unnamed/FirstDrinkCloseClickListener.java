/*
 * Debounced click handler that forwards to the dialog's clickClose. Only the dialog is stored; the
 * binding argument is ignored.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.drinkwater.dialog.FirstDrinkDayDialog;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.FirstDrinkDayDialog_ViewBinding;

/**
 * Click of a FirstDrinkDayDialog view, handed to its clickClose.
 */
public class FirstDrinkCloseClickListener extends DebouncingOnClickListener {
    public final FirstDrinkDayDialog target;

    public FirstDrinkCloseClickListener(FirstDrinkDayDialog_ViewBinding binding, FirstDrinkDayDialog target) {
        this.target = target;
    }

    /**
     * Reached through DebouncingOnClickListener, which drops repeat taps until it re-enables, so a
     * quick double tap does not call clickClose twice.
     */
    @Override
    public void doClick(View view) {
        target.clickClose();
    }
}
