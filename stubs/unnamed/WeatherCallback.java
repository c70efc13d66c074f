// Stand-in for the weather library's answer callback (its weather server can't be had here): place, conditions, or failure.
package unnamed;

import com.weather.live.model.currentconditions.CurrentConditions;
import com.weather.live.model.location.WLocation;

public interface WeatherCallback {

    void onLocation(WLocation location);

    void onConditions(CurrentConditions conditions);

    void onError();
}
