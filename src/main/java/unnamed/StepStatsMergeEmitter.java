package unnamed;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Writes all merged rows in a single upsertStepCounters call; a failure is printed and passed to the
 * emitter.
 */
public class StepStatsMergeEmitter implements CompletableOnSubscribe {
    public final StepStatsMerger merger;
    public final Map<String, DailyStepRecord> map;

    public StepStatsMergeEmitter(StepStatsMerger merger, Map<String, DailyStepRecord> map) {
        this.merger = merger;
        this.map = map;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        try {

            merger.stepDao.upsertStepCounters(new ArrayList<>(map.values()));
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();

            emitter.onError(e);
        }
    }
}
