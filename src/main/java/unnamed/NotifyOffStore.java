package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Post ids whose push notifications the user turned off, ids of the posts this device created,
 * and the connected Garmin user id, in the "notify_off" preferences.
 */
public class NotifyOffStore {

    public static NotifyOffStore instance;
    public final SharedPreferences preferences;

    public NotifyOffStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("notify_off", Context.MODE_PRIVATE);
    }

    public static synchronized NotifyOffStore getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyOffStore(context);
        }
        return instance;
    }

    /** A copy: callers change it and save it back. */
    public Set<String> getPostIds() {
        return new HashSet<>(preferences.getStringSet("key_post_ids", new HashSet<>()));
    }

    public void savePostIds(Set<String> ids) {
        preferences.edit().putStringSet("key_post_ids", new HashSet<>(ids)).apply();
    }

    public Set<String> getFeedIds() {
        return new HashSet<>(preferences.getStringSet("key_feed_ids", new HashSet<>()));
    }

    public void setFeedIds(Set<String> ids) {
        preferences.edit().putStringSet("key_feed_ids", new HashSet<>(ids)).apply();
    }

    public void saveGarminUserId(String userId) {
        preferences.edit().putString("key_garmin_user_id", userId).apply();
    }
}
