/*
 * Base activity for the exercise screens. onCreate inflates the subclass layout from getLayoutId,
 * binds its views with ButterKnife, colours the status bar and then installs the subclass toolbar,
 * so getToolbar may return a bound view. requestLocationSettings asks Google Play services whether
 * high-accuracy location is enabled and reports through onLocationSettingsResult, either at once
 * or through a resolution dialog started with request code 323, whose outcome a subclass reads in
 * onActivityResult. Closing the screen and the toolbar home button share the exit handling defined
 * here.
 */
package com.norbefen.stepcounter.tracker.exercise.base;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.norbefen.stepcounter.tracker.R;

import runtime.localize.helper.LocaleAwareCompatActivity;

import unnamed.ActivityTransition;
import unnamed.AppUtils;

public abstract class BaseExerciseActivity extends LocaleAwareCompatActivity {
    static {
        // Runs once when the class loads, before any instance inflates a layout, so AppCompat can
        // load vector drawables referenced from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Get layout resource id
     *
     * @return layout resource id of the activity
     */

    public abstract int getLayoutId();

    /**
     * Toolbar used as the support action bar, or null for none
     */

    public abstract Toolbar getToolbar();

    /**
     * Handle result of requestLocationSettings()
     *
     * @param status true if the location settings are satisfied
     */

    public abstract void onLocationSettingsResult(boolean status);

    /**
     * On success the callback runs here with true. On a resolvable failure it runs later, from the
     * subclass's onActivityResult for request code 323.
     */
    public void requestLocationSettings() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Intervals are in milliseconds: 10 000 normal and 5 000 fastest. This request is only
        // checked against the device settings, and no location updates are subscribed here.
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Requests that the resolution dialog be shown whenever the settings need changing.
        builder.setAlwaysShow(true);

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());

        task.addOnSuccessListener(locationSettingsResponse -> {
            // All location settings are satisfied. The client can
            // initialize location requests here
            onLocationSettingsResult(true);
        });

        task.addOnFailureListener(e -> {
            if (e instanceof ResolvableApiException) {
                try {
                    // Show the dialog by calling startResolutionForResult().
                    // and check the result in onActivityResult().
                    ResolvableApiException rae = (ResolvableApiException) e;
                    // Request code 323 must match the one that the subclass checks in
                    // onActivityResult, where RESULT_OK is read as location turned on. A failure
                    // to send the intent is only printed.
                    rae.startResolutionForResult(BaseExerciseActivity.this, 323);
                } catch (IntentSender.SendIntentException sendEx) {
                    sendEx.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing when the subclass has no toolbar or when no action bar results from it.
     * Otherwise it shows an up arrow with the app's own indicator and hides the title.
     */
    public final void setupToolbar() {
        Toolbar toolbar = this.getToolbar();

        if (toolbar == null)
            return;

        this.setSupportActionBar(toolbar);

        ActionBar ab = this.getSupportActionBar();
        if (ab == null)
            return;
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setHomeAsUpIndicator(R.drawable.ta);
    }

    public void launchActivity(Class<?> mClass) {
        Intent intent = new Intent(this, mClass);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every call to finish on these screens plays the shared exit
        // transition.
        ActivityTransition.applyFinishTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.getLayoutId());
        ButterKnife.bind(this);

        AppUtils.setDefaultStatusBarColor(this);

        this.setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled, and it reuses onBackPressed so each subclass's back
        // rules apply. Exceptions thrown there are printed and dropped.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        // Returns false for every item, including home, so the selection is reported as not
        // consumed.
        return false;
    }
}
