/*
 * Holds a request URL together with an optional map of parameters; the one-argument create leaves
 * the map null.
 */
package unnamed;

import java.util.Map;

public class UrlParams {
    public final String url;
    /**
     * Stored as passed rather than copied, so later changes to the caller's map show through.
     */
    public Map<String, String> params;

    public static UrlParams create(final String url) {
        return create(url, null);
    }

    public static UrlParams create(final String url, Map<String, String> params) {
        return new UrlParams(url, params);
    }

    public UrlParams(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }
}
