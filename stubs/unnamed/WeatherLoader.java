// Stand-in for the weather library's loader (its weather server can't be had here): it has no data and answers through onError.
package unnamed;

import android.content.Context;

public class WeatherLoader {

    private final WeatherCallback callback;

    public WeatherLoader(Context context, WeatherCallback callback) {
        this.callback = callback;
    }

    public void load(double latitude, double longitude) {
        callback.onError();
    }
}
