package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * A short pause before a rate prompt hands over to the store (FirstDrinkDayDialog, RateView,
 * ExerciseCompletion).
 */
public class DelayUtils {

    public static void delay(Context context, long millis) {
        SystemClock.sleep(millis);
    }
}
