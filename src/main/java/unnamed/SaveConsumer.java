package unnamed;

import com.norbefen.stepcounter.tracker.service.ExerciseTrackingService;

import io.reactivex.functions.Action;

/**
 * The older recorder saved a segment: the workout goes to the screen and the notification shows
 * its distance. A workout that is over (stopped, or its goal reached) stops the recorder.
 */
public class SaveConsumer implements Action {

    public final ExerciseTrackingService service;
    public final boolean finished;

    public SaveConsumer(ExerciseTrackingService service, boolean finished) {
        this.service = service;
        this.finished = finished;
    }

    @Override
    public void run() {
        ExerciseTrackingService.eventBusOf(service).post(ExerciseTrackingService.exerciseOf(service));
        ExerciseTrackingService.triggerDistanceNotification(service);
        if (finished) {
            service.stopSelf();
        }
    }
}
