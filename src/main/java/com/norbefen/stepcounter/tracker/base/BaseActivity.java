/*
 * Base for screens: a subclass supplies a layout id and may supply a toolbar and up icon. onCreate
 * inflates the layout, binds views with ButterKnife, configures the toolbar, sets the status bar
 * color and gets the analytics tracker. The base context is wrapped by LocaleActivityDelegate
 * before it is attached, and finish plays an exit transition.
 */
package com.norbefen.stepcounter.tracker.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.norbefen.stepcounter.tracker.R;

import unnamed.ActivityTransition;
import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.LocaleActivityDelegate;

public abstract class BaseActivity extends AppCompatActivity {
    static {
        // Runs once when the class loads, letting AppCompat inflate vector drawables referenced
        // from resources for every derived screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public LocaleActivityDelegate contextHelper = new LocaleActivityDelegate();

    public Analytics eventTracker;

    // --- Abstract methods ---

    public abstract int getLayoutResId();

    /**
     * The screen's toolbar; none by default.
     */
    public Toolbar findToolbar() {
        return null;
    }

    public int getNavigationIconRes() {
        return R.drawable.ta;
    }

    public final void setupToolbar() {
        Toolbar toolbar = findToolbar();
        if (toolbar == null) return;

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar the up arrow and title settings are skipped.
        if (actionBar == null) return;

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(getNavigationIconRes());
    }

    // --- Lifecycle ---

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view must exist before ButterKnife.bind looks up views, and
        // setupToolbar runs after binding so a subclass's findToolbar can return a bound field.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        setupToolbar();
        AppUtils.setDefaultStatusBarColor(this);

        eventTracker = Analytics.getInstance();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                // The home/up button acts like Back; an exception from it is printed, and the item
                // is still passed to super.
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // --- Navigation ---

    public void navigateTo(Class<?> destinationActivity) {
        startActivity(new Intent(this, destinationActivity));
    }

    // --- Override ---

    @Override
    public void attachBaseContext(Context newBase) {
        try {
            Context revisedContext = contextHelper.wrapContext(newBase);

            if (revisedContext == null) {
                revisedContext = newBase; // Revert to the original base context
            }

            super.attachBaseContext(revisedContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish, including one reached through Back, after super.finish has been
        // called.
        ActivityTransition.applyFinishTransition(this);
    }
}
