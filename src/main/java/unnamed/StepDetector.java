package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * GPS location tracker of the exercise screens and recorder (despite its name): fixes from
 * Android's LocationManager go to the listener on the main thread. With sendLastKnown the last
 * known fix is delivered at start, so a map can be centred before the first new fix.
 */
public class StepDetector implements LocationListener {

    public interface Listener {
        void onLocationChanged(Location location);
    }

    private final LocationManager locationManager;
    private final Listener listener;
    private final boolean sendLastKnown;

    public StepDetector(Context context, Listener listener, boolean sendLastKnown) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
        this.sendLastKnown = sendLastKnown;
    }

    public boolean isGpsEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Callers hold the location permission before starting; without it no fix arrives. */
    @SuppressLint("MissingPermission")
    public void start() {
        if (locationManager == null) return;
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
            if (sendLastKnown) {
                Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last != null) listener.onLocationChanged(last);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Logger2.log("location updates unavailable: " + e);
        }
    }

    public void stop() {
        if (locationManager != null) locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onLocationChanged(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
