/*
 * Debounced click listener for ExerciseActivity's stop button that hands the tapped view to the
 * activity's click handler.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.exercise.ExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.ExerciseActivity_ViewBinding;

/**
 * ExerciseActivity's stop button (debounced): ExerciseActivity.onViewClicked.
 */
public class StopClickListener extends DebouncingOnClickListener {

    public final ExerciseActivity_ViewBinding binding;
    public final ExerciseActivity target;

    public StopClickListener(ExerciseActivity_ViewBinding binding, ExerciseActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The view itself is passed on, so onViewClicked can tell this button apart from others it
        // handles.
        target.onViewClicked(v);
    }
}
