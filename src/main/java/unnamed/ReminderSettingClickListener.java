/*
 * Hands a debounced click to ReminderDrinkActivity.onViewClicked with the clicked view, the same
 * target and method as its sibling listener.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.drinkwater.reminder.ReminderDrinkActivity;
import com.norbefen.stepcounter.tracker.drinkwater.reminder.ReminderDrinkActivity_ViewBinding;

/**
 * Click of a ReminderDrinkActivity button, handed to its onViewClicked.
 */
public class ReminderSettingClickListener extends DebouncingOnClickListener {
    public final ReminderDrinkActivity target;

    public ReminderSettingClickListener(ReminderDrinkActivity_ViewBinding binding, ReminderDrinkActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // Only the first of rapid repeated clicks arrives here, because the base class ignores
        // clicks until its reset is posted.
        target.onViewClicked(view);
    }
}
