package unnamed;

import android.app.Activity;

/**
 * Start-up hook of the home screen: the push message center returns to it (MessageManager's home
 * activity, which its screens open on back).
 */
public final class LaunchHelper {

    public static void onLaunch(Activity activity) {
        MessageManager.getInstance(activity).homeActivity = activity.getClass();
    }
}
