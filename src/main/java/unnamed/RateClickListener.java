/*
 * Forwards a debounced click to ExerciseCompletion.onViewClicked with the clicked view. The target
 * tells its buttons apart by that view.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.exercise.ExerciseCompletion;
import com.norbefen.stepcounter.tracker.exercise.ExerciseCompletion_ViewBinding;

/**
 * ExerciseCompletion's rate button (debounced): ExerciseCompletion.onViewClicked.
 */
public class RateClickListener extends DebouncingOnClickListener {

    public final ExerciseCompletion_ViewBinding binding;
    public final ExerciseCompletion target;

    public RateClickListener(ExerciseCompletion_ViewBinding binding, ExerciseCompletion target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // Butterknife runs doClick only for the first click until its reset is posted, so a double
        // tap calls the target once.
        target.onViewClicked(v);
    }
}
