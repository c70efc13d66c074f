/*
 * Activity base that routes its base context through a LocaleActivityDelegate before
 * AppCompatActivity attaches it.
 */
package runtime.localize.helper;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.LocaleActivityDelegate;

public class LocaleAwareCompatActivity extends AppCompatActivity {
    public LocaleActivityDelegate localeDelegate = new LocaleActivityDelegate();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(localeDelegate.wrapContext(newBase));
    }
}
