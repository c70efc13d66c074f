/*
 * Turns a weather icon type into a drawable by building the resource name "wl_weather_icon_" plus
 * the type's value and looking it up in the app's drawables.
 */
package com.weather.live.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.weather.live.model.currentconditions.WeatherIconType;

import androidx.core.content.ContextCompat;

public class WeatherIconLoader {
    public static final String WEATHER_ICON_PREFIX = "wl_weather_icon_";

    public static Drawable getWeatherIconResource(Context context, WeatherIconType weatherIconType) {
        try {
            // If getValue returns 7, the name is "wl_weather_icon_7"; getIdentifier returns 0 when
            // no drawable has that name.
            int id = context.getResources().getIdentifier(WeatherIconLoader.WEATHER_ICON_PREFIX + weatherIconType.getValue(), "drawable", context.getPackageName());
            return ContextCompat.getDrawable(context, id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when any step threw, such as a null icon type or a lookup of id 0, so callers
        // must handle a null result.
        return null;
    }
}
