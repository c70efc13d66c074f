package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Turns step sensor events into steps for a StepCallback: TYPE_STEP_COUNTER gives a running total
 * since boot (the rise since the previous value is reported), TYPE_STEP_DETECTOR one event per
 * step, and the accelerometer a step each time the acceleration rises above STEP_THRESHOLD.
 */
public class SensorEventListenerImpl implements SensorEventListener {
    public static final double STEP_THRESHOLD = 11.5;
    public static final long MIN_STEP_NANOS = 250_000_000L;

    public final StepCallback callback;
    /**
     * The first counter value after registering is only the baseline, not steps taken now.
     */
    public final boolean skipFirstValue;
    public float lastCount = -1;
    public boolean aboveThreshold;
    public long lastStepNanos;

    public SensorEventListenerImpl(StepCallback callback, boolean skipFirstValue) {
        this.callback = callback;
        this.skipFirstValue = skipFirstValue;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_STEP_COUNTER:
                float count = event.values[0];
                if (lastCount < 0 && skipFirstValue) {
                    lastCount = count;
                    return;
                }
                // A total below the last one means the counter restarted (reboot).
                int steps = (int) (lastCount < 0 || count < lastCount ? count : count - lastCount);
                lastCount = count;
                if (steps > 0) {
                    callback.onSteps(steps);
                }
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                callback.onSteps(1);
                break;
            case Sensor.TYPE_ACCELEROMETER:
                double g = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1]
                        + event.values[2] * event.values[2]);
                if (g < STEP_THRESHOLD) {
                    aboveThreshold = false;
                } else if (!aboveThreshold && event.timestamp - lastStepNanos >= MIN_STEP_NANOS) {
                    aboveThreshold = true;
                    lastStepNanos = event.timestamp;
                    callback.onSteps(1);
                }
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
