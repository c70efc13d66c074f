package unnamed;

import android.content.Context;

import com.weather.live.model.currentconditions.CurrentConditions;
import com.weather.live.model.location.WLocation;

/**
 * Weather for the tracking screen: looks up the place and conditions at a location and shows
 * them, or hides the weather block when there are none. Answers after stopTracking are dropped.
 */
public class LocationTracker {

    public Context context;
    public TrackingView view;
    public boolean stopped;

    public LocationTracker(Context context, TrackingView view) {
        this.context = context;
        this.view = view;
    }

    public void startTracking(double latitude, double longitude) {
        stopped = false;
        new WeatherLoader(context, new WeatherCallback() {
            @Override
            public void onLocation(WLocation location) {
                if (!stopped) {
                    view.onWeatherLocationChanged(location);
                }
            }

            @Override
            public void onConditions(CurrentConditions conditions) {
                if (!stopped) {
                    view.showWeather(conditions);
                }
            }

            @Override
            public void onError() {
                if (!stopped) {
                    showError();
                }
            }
        }).load(latitude, longitude);
    }

    public void stopTracking() {
        stopped = true;
    }

    public void showError() {
        view.showWeather(null);
    }
}
