/*
 * Forwards the application's base context and its configuration changes to the locale helper
 * library's application delegate. wrapContext returns that delegate's attachBaseContext result,
 * and refresh passes configuration changes on to it.
 */
package unnamed;

import android.content.Context;

import com.zeugmasolutions.localehelper.LocaleHelperApplicationDelegate;

/**
 * The application's locale: the locale helper library's application delegate.
 */
public class LocaleDelegate {

    public final LocaleHelperApplicationDelegate delegate = new LocaleHelperApplicationDelegate();

    public Context wrapContext(Context base) {
        return delegate.attachBaseContext(base);
    }

    public void refresh(Context context) {
        delegate.onConfigurationChanged(context);
    }
}
