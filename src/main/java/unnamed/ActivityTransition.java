package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The screen transitions: one when a screen is opened, one when it finishes.
 */
public class ActivityTransition {

    public static void animateEnter(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    public static void applyFinishTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
