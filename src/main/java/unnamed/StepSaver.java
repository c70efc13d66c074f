/*
 * Saves a day's final step count under yesterday's date, and checks whether those steps moved the
 * running total up a level. Two background reads run independently: one stores the count, the
 * other reads the total and compares it with and without the saved steps. A step-level or
 * distance-level gain sets a preference flag for the home screen.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

import io.reactivex.schedulers.Schedulers;

/**
 * Keeps yesterday's final count in the daily step records (AlarmReceiver's 6:30 statistics), and
 * marks a step or distance level those steps reached, for home to open its screen
 * (HomePresenter.showLevelUpIfNeeded).
 */
public class StepSaver {
    public final Context context;

    public StepSaver(Context context) {
        this.context = context;
    }

    public void save(int steps) {
        // Yesterday is computed from the current clock, so the stored date depends on when save is
        // called.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // This save and the total read below both run on io threads with no ordering between them;
        // errors are only printed.
        DailyStepRepository.getInstance(context).saveSteps(steps, yesterday.getTime())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
        new StepRepository(context).getTotalSteps()
                .subscribeOn(Schedulers.io())
                .subscribe(total -> {
                    AppPreferences prefs = AppPreferences.getInstance(context);
                    LevelCalculator levels = new LevelCalculator();
                    // A flag is set only when the total without these steps is on a lower level
                    // than the total with them; equal levels leave the flag untouched.
                    if (levels.levelFor(total - steps) < levels.levelFor(total)) {
                        prefs.setShowDlLevelUp(true);
                    }
                    LevelTable distances = new LevelTable();
                    // Same test on distance: both totals are converted to distance and compared by
                    // how many table entries each one does not exceed.
                    if (distances.countNotGreaterThan(DistanceFormatter.stepsToDistance(context, total - steps))
                            < distances.countNotGreaterThan(DistanceFormatter.stepsToDistance(context, total))) {
                        prefs.setShowDlDistanceUp(true);
                    }
                }, Throwable::printStackTrace);
    }
}
