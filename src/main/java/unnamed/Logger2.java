/*
 * Static helpers that write to logcat at debug, info or error level. They use the fixed
 * StepCounter tag unless the two-argument log is given its own tag.
 */
package unnamed;

import android.util.Log;

/**
 * The app's debug log (logcat only).
 */
public class Logger2 {

    public static final String TAG = "StepCounter";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
