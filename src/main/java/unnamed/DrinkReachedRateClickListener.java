/*
 * Only the target is stored, and the binding argument is not kept; the debouncing base class
 * swallows quick repeat clicks, so clickRate runs once per burst of taps.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.drinkwater.dialog.DrinkWaterReached;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.DrinkWaterReached_ViewBinding;

/**
 * Click of a DrinkWaterReached view, handed to its clickRate.
 */
public class DrinkReachedRateClickListener extends DebouncingOnClickListener {
    public final DrinkWaterReached target;

    public DrinkReachedRateClickListener(DrinkWaterReached_ViewBinding binding, DrinkWaterReached target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.clickRate();
    }
}
