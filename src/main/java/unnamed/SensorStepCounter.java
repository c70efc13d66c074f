package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.processor.component.BaseStepCounter;

/**
 * Counts with the device's step sensor (step counter, else step detector, else accelerometer).
 */
public class SensorStepCounter extends BaseStepCounter {

    public SensorStepCounter(Context context, StepCounterListener listener) {
        super(context, listener);
    }

    @Override
    public boolean registerSource() {
        return tracker.registerSensor();
    }
}
