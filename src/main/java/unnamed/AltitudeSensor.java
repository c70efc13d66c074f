/*
 * Estimates altitude by combining a smoothed barometric pressure reading with GPS fixes and a
 * geoid height grid. The constructor loads the grid and registers for pressure events, and those
 * events update the shared pressure field. getAltitudeAsync averages GPS altitudes into
 * baseAltitude during the first minute of fixes, while getAltitudeEstimate shifts the barometric
 * altitude by an offset derived from that base and the geoid height. Without pressure it returns
 * GPS altitude minus geoid height, and stop unregisters the listener.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

import java.io.IOException;

import io.reactivex.Single;

public class AltitudeSensor implements SensorEventListener {
    public Float pressure = null;
    public SensorManager sensorManager;
    public Double altitudeOffset;
    public Double baseAltitude = null;
    /**
     * Stays at Long.MAX_VALUE until the first GPS fix with altitude, then holds that fix time plus
     * one minute.
     */
    public long nextFixTime = Long.MAX_VALUE;

    public AltitudeSensor(Context context) {

        try {
            // A failed load is only printed, and getAltitudeEstimate returns 0 while
            // GeoidHeightGrid.loaded is false.
            GeoidHeightGrid.loadGeoid(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Get an instance of the SensorManager
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager == null) return;

        Sensor pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        // Without a barometer no events arrive, so pressure stays null and estimates use the GPS
        // path.
        if (pressureSensor != null) {
            sensorManager.registerListener(
                    this,
                    pressureSensor,
                    SensorManager.SENSOR_DELAY_NORMAL
            );
        }
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    public final double getGeoidHeight(Location last) {
        return GeoidHeightGrid.interpolate(last.getLatitude(), last.getLongitude());
    }

    public final double getAltitudeEstimate(Location last) {
        // If the grid isn't loaded, we can't estimate the altitude (yet)
        if (!GeoidHeightGrid.loaded) return 0;

        Double altitude = null;

        if (pressure != null) {
            // Pressure is measured against standard sea-level pressure, so weather shifts this
            // value and the offset corrects it.
            altitude = (double) SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure);
            // Computed once per calibration; for example, base 120 m, barometric 100 m and geoid
            // 30 m give an offset of -10, so a later 105 m reading yields 95 m.
            if (altitudeOffset == null) {
                if (baseAltitude != null) {
                    altitudeOffset = baseAltitude - altitude;
                } else {
                    altitudeOffset = 0d;
                }
                if (last != null && GeoidHeightGrid.loaded) {
                    Double geoidHeight = getGeoidHeight(last);
                    altitudeOffset -= geoidHeight;
                }
            }

            altitude += altitudeOffset;
        } else {
            // Location altitude is above the WGS84 ellipsoid, so subtracting the geoid height
            // gives height above mean sea level.
            if (last != null && last.hasAltitude()) {
                altitude = last.getAltitude();
                if (GeoidHeightGrid.loaded) {
                    Double height = getGeoidHeight(last);

                    altitude -= height;
                }
            }
        }

        // Rounded to one decimal place, with 0 when neither source gave a value.
        return altitude != null ? DistanceFormatter.round(altitude, 1) : 0d;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        float[] values = event.values;


        if (values != null && values.length > 0) {
            if (pressure == null) {
                pressure = values[0];
            } else {
                // Equal-weight smoothing: 1000 then 1002 hPa gives 1001.
                pressure = pressure * 0.5f + values[0] * 0.5f;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public Single<Double> getAltitudeAsync(Location last) {
        return Single.create(emitter -> {
            // last is dereferenced here, so it must not be null.
            if (last.hasAltitude()) {

                // Recalibrates while no offset exists or the fix is earlier than nextFixTime.
                if (altitudeOffset == null || last.getTime() < nextFixTime) {
                    double altitude = last.getAltitude();


                    if (nextFixTime == Long.MAX_VALUE) nextFixTime = last.getTime() + 60 * 1000;

                    if (baseAltitude == null) {
                        baseAltitude = altitude;
                    } else {
                        // Base 100 m and fix 110 m give 105 m.
                        baseAltitude = baseAltitude * 0.5d + altitude * 0.5d;
                    }

                    // Clearing the offset makes getAltitudeEstimate recompute it from the updated
                    // base.
                    altitudeOffset = null;
                }
            }

            Double value = getAltitudeEstimate(last);

            if (!emitter.isDisposed()) {
                emitter.onSuccess(value);
            }
        });
    }
}
