package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Step counter of the exercise recorder: turns the sensor's running total into the steps added
 * since the previous reading.
 */
public class StepSensor implements SensorEventListener {
    private final SensorManager sensorManager;
    private final StepCountListener listener;
    private long lastTotal = -1;

    public StepSensor(Context context, StepCountListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long total = (long) event.values[0];
        // The first reading is the total since boot: it only sets the base.
        if (lastTotal >= 0 && total > lastTotal) {
            listener.onStepsAdded((int) (total - lastTotal));
        }
        lastTotal = total;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
