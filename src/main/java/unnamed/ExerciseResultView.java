package unnamed;

import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;

/**
 * The result screen of the older recorder (ExerciseResultActivity), as its presenter fills it.
 */
public interface ExerciseResultView {

    void showExercise(ExerciseHistory exercise);

    void onLoadingChanged(boolean loading);

    void showCaloChart(CaloChartData data);

    void hideCaloChart();

    void showPaceChart(PaceChartData data);

    void hidePaceChart();
}
