package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sums step and timeActive over all records sharing a short date, taking date from the last one;
 * dateInt stays unset until refreshStats fills it.
 */
public class MonthStatsMerger implements gk1<List<StepRecord>, vi1> {

    public final StepDao dao;

    public MonthStatsMerger(StepRepository manager, StepDao dao) {
        this.dao = dao;
    }

    @Override
    public vi1 apply(List<StepRecord> list) throws Exception {
        if (list.isEmpty()) {
            return ri1.d();
        }

        Map<String, StepData> map = new HashMap<>();

        for (StepRecord i : list) {
            StepData data = map.get(i.shortDate);
            if (data == null) {
                data = new StepData();
            }

            data.shortDate = i.shortDate;
            data.step += i.step;
            data.timeActive += i.timeActive;
            data.date = i.date;

            map.put(i.shortDate, data);
        }

        return ri1.a(new MonthStatsMergeEmitter(this, map));
    }
}
