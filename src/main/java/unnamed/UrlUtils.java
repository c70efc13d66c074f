package unnamed;

import android.util.Patterns;

/**
 * Whether a text is a web address.
 */
public final class UrlUtils {

    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }
}
