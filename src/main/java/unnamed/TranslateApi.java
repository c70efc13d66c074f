package unnamed;

import io.reactivex.Single;

/**
 * Translation of a post or comment into the device language. No translation service can be
 * reached from the app (none is served), so every request fails and the callers keep the
 * original text.
 */
public final class TranslateApi {

    private TranslateApi() {
    }

    public static Single<String> translate(String sourceLang, String targetLang, String text) {
        return Single.error(new UnsupportedOperationException("no translation service for " + targetLang));
    }
}
