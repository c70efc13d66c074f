/*
 * Asks ConfigExerciseActivity for foreground location, or for foreground plus background location,
 * and routes the outcome back to the activity. The request code records which set was asked.
 * onRequestPermissionsResult uses it to pick the matching callback and the permission list to
 * check for never-ask-again.
 */
package unnamed;

import android.Manifest;

import com.norbefen.stepcounter.tracker.exercise.config.ConfigExerciseActivity;

/**
 * Location permission requests of the exercise setup screen. Held permissions run the follow-up
 * at once; a refusal shows the rationale while Android still asks, and the never-ask-again path
 * once it no longer does.
 */
public class LocationPermissionHelper {

    /**
     * These codes tie a permission result to its request; a result with any other code is ignored
     * by onRequestPermissionsResult.
     */
    public static final int REQUEST_LOCATION = 15;
    public static final int REQUEST_BACKGROUND_LOCATION = 16;

    public static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] BACKGROUND_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    public static void requestLocation(ConfigExerciseActivity activity) {
        // A true result from ask runs the follow-up now. A false one leaves it to
        // onRequestPermissionsResult with code 15.
        if (PermissionHelper.ask(activity, LOCATION, REQUEST_LOCATION)) {
            activity.onLocationPermissionGranted();
        }
    }

    public static void requestLocationWithBackground(ConfigExerciseActivity activity) {
        if (PermissionHelper.ask(activity, BACKGROUND_LOCATION, REQUEST_BACKGROUND_LOCATION)) {
            activity.onBackgroundLocationPermissionGranted();
        }
    }

    /**
     * The grant is judged by PermissionHelper.isGranted on grantResults. A refusal is then sorted
     * by isNeverAskAgain over the same set that was asked: code 16 checks all three permissions,
     * code 15 only the two foreground ones.
     */
    public static void onRequestPermissionsResult(ConfigExerciseActivity activity, int requestCode, int[] grantResults) {
        String[] permissions;
        if (requestCode == REQUEST_LOCATION) {
            permissions = LOCATION;
        } else if (requestCode == REQUEST_BACKGROUND_LOCATION) {
            permissions = BACKGROUND_LOCATION;
        } else {
            return;
        }
        if (PermissionHelper.isGranted(grantResults)) {
            if (requestCode == REQUEST_LOCATION) {
                activity.onLocationPermissionGranted();
            } else {
                activity.onBackgroundLocationPermissionGranted();
            }
        } else if (!PermissionHelper.isNeverAskAgain(activity, permissions)) {
            activity.showPermissionRationaleDialog();
        } else {
            activity.onLocationPermissionNeverAskAgain();
        }
    }
}
