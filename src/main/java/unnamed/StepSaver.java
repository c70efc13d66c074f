package unnamed;

import android.content.Context;

import java.util.Calendar;

import io.reactivex.schedulers.Schedulers;

/**
 * Keeps yesterday's final count in the daily step records (AlarmReceiver's 6:30 statistics).
 */
public class StepSaver {
    public final Context context;

    public StepSaver(Context context) {
        this.context = context;
    }

    public void save(int steps) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        DailyStepRepository.getInstance(context).saveSteps(steps, yesterday.getTime())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }
}
