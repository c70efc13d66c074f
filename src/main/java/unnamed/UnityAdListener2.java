package unnamed;

import com.norbefen.stepcounter.tracker.exercise.ExerciseTrackingActivity;

/**
 * The Unity fallback ad after a workout: when it ends or fails, the result screen opens.
 */
public class UnityAdListener2 extends UnityAdListener {

    public UnityAdListener2(ExerciseTrackingActivity activity) {
        super(activity::openPostExercise);
    }
}
