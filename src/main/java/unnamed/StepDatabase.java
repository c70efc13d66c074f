package unnamed;

import android.content.Context;

import java.util.Date;

/**
 * The step processors' access to step_db: one day's row read and written on the calling thread
 * (step_db allows main-thread queries).
 */
public class StepDatabase {
    public final StepRepository repository;

    public StepDatabase(Context context) {
        repository = new StepRepository(context);
    }

    /**
     * The day's row; a day with no row yet comes back with zero steps.
     */
    public DailyStepRecord load(Date day) {
        return repository.getStatForDate(day).blockingGet();
    }

    public void save(DailyStepRecord record) {
        repository.insertStat(record).blockingAwait();
    }
}
