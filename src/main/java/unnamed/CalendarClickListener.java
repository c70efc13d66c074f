/*
 * Hands a debounced click on a WaterPageFragment view to the fragment's onViewClicked.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.drinkwater.WaterPageFragment;
import com.norbefen.stepcounter.tracker.drinkwater.WaterPageFragment_ViewBinding;

/**
 * Click of a WaterPageFragment view, handed to its onViewClicked.
 */
public class CalendarClickListener extends DebouncingOnClickListener {
    public final WaterPageFragment target;

    public CalendarClickListener(WaterPageFragment_ViewBinding binding, WaterPageFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed on so onViewClicked can tell the bound views apart.
        target.onViewClicked(view);
    }
}
