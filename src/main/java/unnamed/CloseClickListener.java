package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.exercise.result.ExerciseResultActivity;
import com.norbefen.stepcounter.tracker.exercise.result.ExerciseResultActivity_ViewBinding;

/**
 * ExerciseResultActivity's close button (debounced): ExerciseResultActivity.clickClose.
 */
public class CloseClickListener extends DebouncingOnClickListener {

    public final ExerciseResultActivity_ViewBinding binding;
    public final ExerciseResultActivity target;

    public CloseClickListener(ExerciseResultActivity_ViewBinding binding, ExerciseResultActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.clickClose();
    }
}
