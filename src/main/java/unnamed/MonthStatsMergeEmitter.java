package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * Writes all summed rows in a single insertAll call; a failure is printed and passed to the
 * emitter.
 */
public class MonthStatsMergeEmitter implements ui1 {
    public final MonthStatsMerger merger;
    public final Map<String, StepData> map;

    public MonthStatsMergeEmitter(MonthStatsMerger merger, Map<String, StepData> map) {
        this.merger = merger;
        this.map = map;
    }

    @Override
    public void a(si1 emitter) throws Exception {
        try {

            merger.dao.insertAll(new ArrayList<>(map.values()));
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();

            emitter.onError(e);
        }
    }
}
