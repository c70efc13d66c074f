package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the app's home activity (MainActivity registers itself on create) without keeping it
 * alive.
 */
public final class ActivityTracker {

    public static final ActivityTracker instance = new ActivityTracker();

    public WeakReference<Activity> home = new WeakReference<>(null);

    public void register(Activity activity) {
        home = new WeakReference<>(activity);
    }

    /** The registered activity, or null once it is gone. */
    public Activity get() {
        return home.get();
    }
}
