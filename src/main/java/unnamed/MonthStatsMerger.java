/*
 * Sums raw StepDataLocal rows into one DailyStepRecord per today key. It then returns a
 * Completable that writes them through MonthStatsMergeEmitter using the dao field. An empty list
 * completes at once without touching the dao.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

public class MonthStatsMerger implements Function<List<StepDataLocal>, CompletableSource> {

    public final StepDao dao;

    public MonthStatsMerger(StepRepository manager, StepDao dao) {
        this.dao = dao;
    }

    @Override
    public CompletableSource apply(List<StepDataLocal> list) throws Exception {
        if (list.isEmpty()) {
            return Completable.complete();
        }

        Map<String, DailyStepRecord> map = new HashMap<>();

        for (StepDataLocal i : list) {
            // Rows sharing a today key accumulate: rows of 300 and 200 steps become one record of
            // 500 steps. The date field keeps the last row's value.
            DailyStepRecord data = map.get(i.today);
            if (data == null) {
                data = new DailyStepRecord();
            }

            data.shortDate = i.today;
            data.steps += i.step;
            data.timeActive += i.timeCount;
            data.date = i.date;

            map.put(i.today, data);
        }

        return Completable.create(new MonthStatsMergeEmitter(this, map));
    }
}
