/*
 * Buffers install referrer key/value pairs in memory and writes them all at once to the "referrer"
 * preferences file on commit(). A later put of the same key before commit replaces the earlier
 * value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The install referrer values AppInstallReferrerReceiver gets, kept in the "referrer" preferences
 * once commit() is called.
 */
public class ReferrerStore {
    /**
     * One shared store per process, created on first getInstance from the application context, so
     * the buffer is the same for every caller.
     */
    public static ReferrerStore instance;

    public final Context context;
    public final Map<String, String> pending = new HashMap<>();
    /**
     * Used only when commit() opens the file, so setMode must come before commit to take effect.
     */
    public int mode = Context.MODE_PRIVATE;

    public ReferrerStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ReferrerStore getInstance(Context context) {
        if (instance == null) {
            instance = new ReferrerStore(context);
        }
        return instance;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void put(String key, String value) {
        pending.put(key, value);
    }

    public void commit() {
        SharedPreferences.Editor editor = context.getSharedPreferences("referrer", mode).edit();
        for (Map.Entry<String, String> entry : pending.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit() writes to disk before returning. The buffer is then cleared, so a second commit
        // writes nothing new.
        editor.commit();
        pending.clear();
    }
}
