package unnamed;

import android.os.Build;

/**
 * Version rules of the update and review prompts. No store or remote config is reachable here,
 * so no newer version than the installed one is known and the app's own rate dialog is used.
 */
public class VersionUtils {

    public static long getLatestVersionCode() {
        return 0;
    }

    public static boolean isInAppReviewEnabled() {
        return false;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
