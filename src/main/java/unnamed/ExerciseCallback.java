package unnamed;

import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;

/**
 * What ExerciseTracker hands back to its screen: the loaded workout, and the day's total.
 */
public interface ExerciseCallback {

    void onHistoryLoaded(ExerciseHistory history);

    void onTotalLoaded(long total);
}
