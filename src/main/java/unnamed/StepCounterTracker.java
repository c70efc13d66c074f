/*
 * Delivers step counts to a StepCallback from one of two sources, and start() chooses between them
 * from the AppPreferences fit setting. The Google Fit path registers this object as an
 * OnDataPointListener for step-count deltas sampled once a second on the last signed-in account,
 * and onDataPoint forwards each value. The sensor path picks a step counter, step detector or
 * accelerometer and registers a SensorEventListenerImpl wrapping the same callback. The manager,
 * client and listener fields stay null until the matching register method runs, and stop() undoes
 * whichever registrations exist.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.SensorsClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.request.SensorRequest;

import java.util.concurrent.TimeUnit;

public class StepCounterTracker implements OnDataPointListener {
    public final Context context;
    public SensorManager sensorManager;
    public final StepCallback callback;
    /**
     * Set only by registerGoogleFit, and stop() uses it to remove this listener.
     */
    public SensorsClient sensorsClient;
    /**
     * Set only by registerSensor, and stop() uses it to unregister.
     */
    public SensorEventListener sensorEventListener;

    public StepCounterTracker(Context context, StepCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    public void stop() {
        // The null checks let stop run when only one path, or neither, was registered; any
        // exception is printed and swallowed.
        try {
            if (sensorManager != null && sensorEventListener != null)
                sensorManager.unregisterListener(sensorEventListener);
            if (sensorsClient != null)
                sensorsClient.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean registerGoogleFit() {
        Logger2.log("===Ex register gfit");
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context);
        // Without a signed-in account it returns false and no client is created.
        if (lastSignedInAccount == null)
            return false;
        sensorsClient = Fitness.getSensorsClient(context, lastSignedInAccount);

        // The Task returned by add is not awaited, so returning true means the request was sent,
        // not that it succeeded.
        sensorsClient.add(
                new SensorRequest.Builder()
                        .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                        .setSamplingRate(1, TimeUnit.SECONDS)
                        .build(),
                this);
        return true;
    }

    public boolean start() {
        // AppPreferences decides between Google Fit and the device sensor.
        boolean enableFit = AppPreferences.getInstance(context).isEnableFit();
        // The result is whatever the chosen registration method returns.
        if (enableFit)
            return registerGoogleFit();
        else
            return registerSensor();
    }

    public final boolean registerSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Returns false when the sensor service is unavailable, and sensorManager is then null.
        if (sensorManager == null)
            return false;
        Logger2.log("===Ex register sensor");
        Sensor sensor;
        String log;
        // Prefers the step counter, then the step detector, and uses the accelerometer only when
        // neither feature is reported.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
            // This sensor provides simple step counting.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            log = "Register COUNTER";
        } else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)) {
            // This sensor reports each detected step.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            log = "Register DETECTOR";
        } else {
            // Fall back to the accelerometer.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            log = "Register ACCELEROMETER";
        }
        sensorEventListener = new SensorEventListenerImpl(callback, true);
        // registerListener returns false when getDefaultSensor gave null, and that false is passed
        // back to the caller.
        boolean registered = sensorManager.registerListener((SensorEventListener) sensorEventListener, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        // The chosen sensor is logged whether or not registration succeeded.
        Logger2.log("====> device support: " + log);
        return registered;
    }


    @Override
    public void onDataPoint(DataPoint dataPoint) {
        try {
            // If reading the steps field fails, the trace is printed and the callback is not
            // called for that data point.
            int steps = dataPoint.getValue(Field.FIELD_STEPS).asInt();
            callback.onSteps(steps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
