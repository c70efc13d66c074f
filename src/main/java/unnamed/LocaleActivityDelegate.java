package unnamed;

import android.app.Activity;
import android.content.Context;

import com.zeugmasolutions.localehelper.LocaleHelperActivityDelegateImpl;

import java.util.Locale;

/**
 * An activity's locale, kept by the locale helper library's activity delegate: wrapContext for
 * attachBaseContext, setLocale to switch the app's language from that activity.
 */
public class LocaleActivityDelegate {

    public final LocaleHelperActivityDelegateImpl delegate = new LocaleHelperActivityDelegateImpl();

    public Context wrapContext(Context base) {
        return delegate.attachBaseContext(base);
    }

    public void setLocale(Activity activity, Locale locale) {
        delegate.setLocale(activity, locale);
    }
}
