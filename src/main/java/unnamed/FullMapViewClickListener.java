/*
 * Debounced click handler that opens the full map on the exercise result screen. It keeps both the
 * binding and the activity, and the click reaches only the activity.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.exercise.result.ExerciseResultActivity;
import com.norbefen.stepcounter.tracker.exercise.result.ExerciseResultActivity_ViewBinding;

/**
 * ExerciseResultActivity's map area (debounced): ExerciseResultActivity.clickOpenFullMap.
 */
public class FullMapViewClickListener extends DebouncingOnClickListener {

    public final ExerciseResultActivity_ViewBinding binding;
    public final ExerciseResultActivity target;

    public FullMapViewClickListener(ExerciseResultActivity_ViewBinding binding, ExerciseResultActivity target) {
        this.binding = binding;
        this.target = target;
    }

    /**
     * Repeat taps that DebouncingOnClickListener drops never reach this method, so a fast double
     * tap does not open the map again.
     */
    @Override
    public void doClick(View v) {
        target.clickOpenFullMap();
    }
}
