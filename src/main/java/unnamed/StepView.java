package unnamed;

import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.newsfeed.model.StreakModel;

import java.util.List;

/**
 * The home tab as HomePresenter drives it (main/StepHomeFragment).
 */
public interface StepView {

    void showSteps(long steps, int percent);

    void setDailyGoal(int goal);

    void setCalories(String calories);

    void setDistance(String value, String unit);

    void setTimeActive(String timeActive);

    /** True shows the "counting is off" overlay. */
    void setTrackingOffWarningVisible(boolean visible);

    void showMedals(List<MedalItem> medals);

    /** No step on any day of the week: the medal row is hidden. */
    void hidePlaceholder();

    void showStreak(StreakModel streak);

    /** Null hides the latest-exercise card. */
    void showLatestExercise(ExerciseHistory exerciseHistory);

    void showWaterIntake(double intake, double goal, boolean animate);

    /** The once-a-day notice that today's goal is reached. */
    void showGoalReachedDialog(int steps);

    /** Yesterday's figures, stored by the 6:30 statistics alarm. */
    void showYesterdayDialog(int stepYesterday);

    /** An exercise is being recorded: the bottom menu shows it, with its start time. */
    void showLastExercise(int activity, String time);

    void setMenuTitle(String title);

    void setPauseOrRunning(boolean running);

    /** No exercise is being recorded. */
    void resetExerciseMode();

    /** Subscribers see no ads. */
    void hideAds();

    /** Non-subscribers keep the ads the home loads itself: nothing to do. */
    default void hideTitle() {
    }

    void updateNotifyBadge();

    void checkAppUpdate();

    void hideProgress();

    void onError(int code, String message);
}
