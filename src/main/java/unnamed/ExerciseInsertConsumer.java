package unnamed;

import com.norbefen.stepcounter.tracker.service.ExerciseTrackingService;

import io.reactivex.functions.Consumer;

/**
 * The older recorder's new workout row is in: tracking starts under its id.
 */
public class ExerciseInsertConsumer implements Consumer<Long> {

    public final ExerciseTrackingService service;

    public ExerciseInsertConsumer(ExerciseTrackingService service) {
        this.service = service;
    }

    @Override
    public void accept(Long exerciseId) {
        ExerciseTrackingService.triggerStartTracking(service, exerciseId);
    }
}
