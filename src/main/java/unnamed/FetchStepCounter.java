package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.processor.component.BaseStepCounter;

/**
 * Counts inside the app while PedometerService is off: the source follows the Google Fit setting,
 * and start() registers it and reports today's total.
 */
public class FetchStepCounter extends BaseStepCounter {

    public FetchStepCounter(Context context, StepCounterListener listener) {
        super(context, listener);
    }

    @Override
    public boolean registerSource() {
        return tracker.start();
    }

    @Override
    public void start() {
        super.start();
        register();
        fetchCurrentStep(true);
    }

    @Override
    public void stop() {
        super.stop();
        unregister();
    }
}
