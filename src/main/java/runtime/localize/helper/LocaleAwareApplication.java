/*
 * Application base that routes its base context through a LocaleDelegate when attached and asks
 * the delegate to refresh after every configuration change.
 */
package runtime.localize.helper;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import unnamed.LocaleDelegate;

public class LocaleAwareApplication extends Application {

    public LocaleDelegate localeDelegate = new LocaleDelegate();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(localeDelegate.wrapContext(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the superclass has handled the new configuration.
        localeDelegate.refresh(this);
    }
}
