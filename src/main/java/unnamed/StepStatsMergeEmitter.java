package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * Writes all merged rows in a single insertAll call; a failure is printed and passed to the
 * emitter.
 */
public class StepStatsMergeEmitter implements ui1 {
    public final StepStatsMerger merger;
    public final Map<String, StepData> map;

    public StepStatsMergeEmitter(StepStatsMerger merger, Map<String, StepData> map) {
        this.merger = merger;
        this.map = map;
    }

    @Override
    public void a(si1 emitter) throws Exception {
        try {

            merger.stepDao.insertAll(new ArrayList<>(map.values()));
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();

            emitter.onError(e);
        }
    }
}
