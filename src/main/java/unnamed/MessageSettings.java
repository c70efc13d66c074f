/*
 * Routes message center events to Analytics. trackFirstTime uses each event name as its own
 * boolean flag in the private preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * What the message center reports: its events to the app's analytics, a first-time event once per
 * install.
 */
public class MessageSettings {

    public final SharedPreferences preferences;

    public MessageSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("msc_settings", Context.MODE_PRIVATE);
    }

    public void trackEvent(String event) {
        Analytics.getInstance().logEvent(event);
    }

    /**
     * The flag is written before logging, and apply updates the in-memory preferences at once, so
     * calling trackFirstTime("open") twice logs only once.
     */
    public void trackFirstTime(String event) {
        if (!preferences.getBoolean(event, false)) {
            preferences.edit().putBoolean(event, true).apply();
            trackEvent(event);
        }
    }

    public void onDetailClosed(boolean fromNotification) {
        Log.d("MessageCenter", "detail closed, from a notification: " + fromNotification);
    }
}
