package unnamed;

import com.norbefen.stepcounter.tracker.service.ExerciseTrackingService;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The older recorder's start delay is over: its clock ticks each second while not auto-paused,
 * posting the time and showing it in the notification, and every SEGMENT_SECONDS the recorder
 * saves a segment (or auto-pauses). A pause cancels the ticker through the service.
 */
public class DelayedStatusConsumer implements Consumer<Long> {

    public static final int SEGMENT_SECONDS = 10;

    public final ExerciseTrackingService service;

    public DelayedStatusConsumer(ExerciseTrackingService service) {
        this.service = service;
    }

    @Override
    public void accept(Long ignored) {
        Disposable ticker = Observable.interval(1L, TimeUnit.SECONDS).subscribe(tick -> {
            if (!ExerciseTrackingService.isAutoPaused(service)) {
                long elapsed = ExerciseTrackingService.setElapsedTime(service, ExerciseTrackingService.elapsedTimeOf(service) + 1000);
                TimeData time = ExerciseTrackingService.timeDataOf(service);
                time.text = DateTimeUtils.formatElapsedTime(elapsed);
                ExerciseTrackingService.eventBusOf(service).post(time);
                ExerciseTrackingService.triggerTimeNotification(service);
            }
            if ((tick + 1) % SEGMENT_SECONDS == 0) {
                ExerciseTrackingService.triggerStopTracking(service);
            }
        });
        ExerciseTrackingService.setDelaySubscription(service, ticker);
        ExerciseTrackingService.disposablesOf(service).add(ticker);
    }
}
