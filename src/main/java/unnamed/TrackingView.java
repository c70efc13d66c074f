package unnamed;

import com.weather.live.model.currentconditions.CurrentConditions;
import com.weather.live.model.location.WLocation;

/**
 * The tracking screen as LocationTracker sees it: the weather found for the first fix.
 */
public interface TrackingView {

    void onWeatherLocationChanged(WLocation location);

    void onCallbackNoop();

    /** Null conditions hide the weather block. */
    void showWeather(CurrentConditions conditions);
}
