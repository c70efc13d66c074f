package unnamed;

import android.content.Context;

/**
 * Frequency caps of the interstitials, in the "ads_capping" store: the time each placement last
 * showed an ad, under its capping key (it_splash_capping, it_statistic_capping...). A placement's
 * cap, from its inventory item, is the number of seconds that must pass before it shows another.
 */
public class CappingStore extends PreferenceStore {

    public static volatile CappingStore instance;

    public CappingStore(Context context) {
        super(context, "ads_capping");
    }

    public static CappingStore getInstance(Context context) {
        if (instance == null) {
            synchronized (CappingStore.class) {
                if (instance == null) {
                    instance = new CappingStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * True once capSeconds have passed since the last show under key; a key never shown, or a cap
     * of 0, always allows.
     */
    public boolean isAllowed(String key, int capSeconds) {
        return System.currentTimeMillis() - get(key, 0L) >= capSeconds * 1000L;
    }

    public void setLastShown(String key, long timeMillis) {
        put(key, timeMillis);
    }
}
