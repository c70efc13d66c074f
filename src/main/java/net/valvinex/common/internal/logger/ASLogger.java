/*
 * Static helpers that write error-level entries to Android's log under the fixed tag ASLogger,
 * with a message, a throwable or both.
 */
package net.valvinex.common.internal.logger;

import android.util.Log;

/**
 * The consent screens' error log.
 */
public final class ASLogger {

    public static final String TAG = "ASLogger";

    public static void e(Throwable t) {
        // String.valueOf uses the throwable's toString as the message, or "null" when the argument
        // is null.
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
