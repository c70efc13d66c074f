/*
 * Caches Typeface objects by asset path in a static map, so each font file is read from assets at
 * most once per process.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the app's assets, loaded once per path.
 */
public class FontLoader {

    public static final Map<String, Typeface> cache = new HashMap<>();

    /**
     * Synchronized so concurrent callers see a consistent map. If createFromAsset throws for a bad
     * path, nothing is cached for it.
     */
    public static synchronized Typeface getTypeface(Context context, String path) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
            cache.put(path, typeface);
        }
        return typeface;
    }
}
