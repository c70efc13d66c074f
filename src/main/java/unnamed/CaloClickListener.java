/*
 * Sends a debounced tap on StatisticFragment's calorie details to its onViewDetailClick.
 * DebouncingOnClickListener lets one click through and drops the following ones until it
 * re-enables on the next main-thread pass.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.statistic.StatisticFragment;
import com.norbefen.stepcounter.tracker.statistic.StatisticFragment_ViewBinding;

/**
 * StatisticFragment's calorie details (debounced): StatisticFragment.onViewDetailClick.
 */
public class CaloClickListener extends DebouncingOnClickListener {

    public final StatisticFragment_ViewBinding binding;
    public final StatisticFragment target;

    public CaloClickListener(StatisticFragment_ViewBinding binding, StatisticFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // onViewDetailClick takes no argument, so the clicked view is not passed on.
        target.onViewDetailClick();
    }
}
