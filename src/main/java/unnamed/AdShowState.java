package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Whether a full-screen ad is on screen: an ad network's activity on top of one of the app's
 * tasks, such as an interstitial still open when the app is started again.
 */
public final class AdShowState {

    public static final AdShowState instance = new AdShowState();

    /** The activities the ad networks show full-screen ads in. */
    public final Set<String> adActivities = new HashSet<>();

    public void init() {
        adActivities.add("com.google.android.gms.ads.AdActivity");
        adActivities.add("com.unity3d.services.ads.adunit.AdUnitActivity");
    }

    public boolean isAdShowing(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ComponentName top = task.getTaskInfo().topActivity;
            if (top != null && adActivities.contains(top.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
