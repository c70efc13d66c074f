// Stand-in for calrevel's logger: writes to the Android log only.
package com.calrevel;

import android.content.Context;
import android.util.Log;

public final class CalreVelLogger {
    private static final CalreVelLogger instance = new CalreVelLogger();

    public static CalreVelLogger getInstance(Context context) {
        return instance;
    }

    public void log(Throwable t) {
        Log.w("CalreVel", String.valueOf(t), t);
    }
}
