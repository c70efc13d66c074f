/*
 * Rebuilds each DailyStepRecord with dateInt computed from its shortDate. It returns a Completable
 * that writes all rebuilt records in one upsert through StepStatsMergeEmitter, using the stepDao
 * field. An empty list completes immediately without a write.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

public class StepStatsMerger implements Function<List<DailyStepRecord>, CompletableSource> {

    public final StepDao stepDao;

    public StepStatsMerger(StepRepository manager, StepDao stepDao) {
        this.stepDao = stepDao;
    }

    @Override
    public CompletableSource apply(List<DailyStepRecord> list) throws Exception {
        if (list.isEmpty()) {
            return Completable.complete();
        }

        Map<String, DailyStepRecord> map = new HashMap<>();

        for (DailyStepRecord i : list) {
            // Values are assigned, not summed, so records with a duplicate shortDate overwrite
            // each other and only the last one per key is written.
            DailyStepRecord data = map.get(i.shortDate);
            if (data == null) {
                data = new DailyStepRecord();
            }

            data.shortDate = i.shortDate;
            data.dateInt = DateTimeUtils.getDateInt(DateTimeUtils.parseDate(i.shortDate));
            data.steps = i.steps;
            data.date = i.date;
            data.timeActive = i.timeActive;

            map.put(i.shortDate, data);
        }

        return Completable.create(new StepStatsMergeEmitter(this, map));
    }
}
