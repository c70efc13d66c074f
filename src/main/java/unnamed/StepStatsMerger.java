package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one row per short date with dateInt recomputed from it; a later duplicate replaces the
 * earlier one, and an empty list writes nothing.
 */
public class StepStatsMerger implements gk1<List<StepData>, vi1> {

    public final StepDao stepDao;

    public StepStatsMerger(StepRepository manager, StepDao stepDao) {
        this.stepDao = stepDao;
    }

    @Override
    public vi1 apply(List<StepData> list) throws Exception {
        if (list.isEmpty()) {
            return ri1.d();
        }

        Map<String, StepData> map = new HashMap<>();

        for (StepData i : list) {
            StepData data = map.get(i.shortDate);
            if (data == null) {
                data = new StepData();
            }

            data.shortDate = i.shortDate;
            data.dateInt = DateTimeUtils.getDateInt(DateTimeUtils.parseDate(i.shortDate));
            data.step = i.step;
            data.date = i.date;
            data.timeActive = i.timeActive;

            map.put(i.shortDate, data);
        }

        return ri1.a(new StepStatsMergeEmitter(this, map));
    }
}
