/*
 * Opens the full map on the exercise result screen when its icon is clicked, through a debounced
 * listener. DebouncingOnClickListener drops clicks that come too close together. The binding is
 * stored next to the screen, but only the screen is called.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.exercise.result.ExerciseResultActivity;
import com.norbefen.stepcounter.tracker.exercise.result.ExerciseResultActivity_ViewBinding;

/**
 * ExerciseResultActivity's full-map icon (debounced): ExerciseResultActivity.clickOpenFullMap.
 */
public class OpenFullMapIconClickListener extends DebouncingOnClickListener {

    public final ExerciseResultActivity_ViewBinding binding;
    public final ExerciseResultActivity target;

    public OpenFullMapIconClickListener(ExerciseResultActivity_ViewBinding binding, ExerciseResultActivity target) {
        this.binding = binding;
        this.target = target;
    }

    /**
     * The clicked view is not passed on, because clickOpenFullMap takes no arguments.
     */
    @Override
    public void doClick(View v) {
        target.clickOpenFullMap();
    }
}
