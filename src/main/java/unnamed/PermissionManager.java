/*
 * Location permission for two exercise screens under one code, using PermissionHelper's ask,
 * isGranted and isNeverAskAgain. A request starts the map or the tracking at once when both coarse
 * and fine location are held. A result with any other code is ignored. On a denial, one dialog
 * shows while Android would still ask and another once it would not.
 */
package unnamed;

import android.Manifest;

import com.norbefen.stepcounter.tracker.exercise.ExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.ExerciseTrackingActivity;

/**
 * Location permission of the tracking screens (and the older ExerciseActivity): held, the map
 * starts; refused, the rationale shows while Android still asks, else the settings dialog.
 */
public class PermissionManager {

    /**
     * Different from PermissionHelper's 11–14, so a screen can send both kinds of result through
     * without overlap.
     */
    public static final int REQUEST_LOCATION = 17;

    /**
     * Both are asked together, and both must be held for ask to return true.
     */
    public static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public static void requestPermission(ExerciseTrackingActivity activity) {
        if (PermissionHelper.ask(activity, LOCATION, REQUEST_LOCATION)) {
            activity.initMap();
        }
    }

    public static void onPermissionResult(ExerciseTrackingActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        // Every entry must be granted, so a result with only coarse location granted takes the
        // denial branches.
        if (PermissionHelper.isGranted(grantResults)) {
            activity.initMap();
        } else if (!PermissionHelper.isNeverAskAgain(activity, LOCATION)) {
            activity.showLocationRationale();
        } else {
            activity.showLocationSettingsDialog();
        }
    }

    public static void requestPermission(ExerciseActivity activity) {
        if (PermissionHelper.ask(activity, LOCATION, REQUEST_LOCATION)) {
            activity.startTracking();
        }
    }

    public static void onPermissionResult(ExerciseActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        // The older screen starts tracking on a grant. On a denial it shows showPermissionDialog
        // while Android would still ask, and showResumeDialog after that.
        if (PermissionHelper.isGranted(grantResults)) {
            activity.startTracking();
        } else if (!PermissionHelper.isNeverAskAgain(activity, LOCATION)) {
            activity.showPermissionDialog();
        } else {
            activity.showResumeDialog();
        }
    }
}
