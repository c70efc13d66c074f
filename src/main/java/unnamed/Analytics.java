/*
 * A lazily created singleton that keeps the application context and writes each event to logcat
 * under the tag Analytics.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The app's analytics. Stand-in for the analytics service: events are only logged.
 */
public class Analytics {

    public static final String TAG = "Analytics";
    public static Analytics instance;

    public Context context;

    public static void init(Context context) {
        // The application context is kept instead of the caller's, so the static instance does not
        // hold on to an activity.
        getInstance().context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads calling at once on first use still share one instance.
     */
    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void logEvent(String event) {
        Log.d(TAG, event);
    }
}
