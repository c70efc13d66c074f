/*
 * Runs the photo permission flow of PostExerciseActivity with two request codes, one for the
 * camera-only set and one for the camera-plus-storage set. The request methods open the avatar
 * dialog at once when PermissionHelper.ask returns true; otherwise the answer arrives through
 * onRequestPermissionsResult, which opens the dialog or shows one of four rationale dialogs.
 */
package unnamed;

import android.Manifest;

import com.norbefen.stepcounter.tracker.exercise.result.PostExerciseActivity;

/**
 * Photo permissions of the workout result screen: the camera, and below Android 10 the storage
 * too. Held, the photo picker opens; refused, the rationale shows while Android still asks, else
 * the settings dialog.
 */
public class CameraHelper {

    /**
     * The two codes differ so the result callback knows which permission set was asked for.
     */
    public static final int REQUEST_API29 = 20;
    public static final int REQUEST_LEGACY = 21;

    public static final String[] API29 = {Manifest.permission.CAMERA};
    public static final String[] LEGACY = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void requestPermissionsApi29(PostExerciseActivity activity) {
        if (PermissionHelper.ask(activity, API29, REQUEST_API29)) {
            activity.showAvatarDialogInternal();
        }
    }

    public static void requestPermissionsLegacy(PostExerciseActivity activity) {
        if (PermissionHelper.ask(activity, LEGACY, REQUEST_LEGACY)) {
            activity.showAvatarDialogInternal();
        }
    }

    public static void onRequestPermissionsResult(PostExerciseActivity activity, int requestCode, int[] grantResults) {
        // Any other request code is ignored, so the activity can forward every result here.
        if (requestCode != REQUEST_API29 && requestCode != REQUEST_LEGACY) {
            return;
        }
        // Example: code 20 refused while Android can still ask gives showCameraRationale; code 21
        // in that case gives showCameraRationaleRetry; once isNeverAskAgain holds, they give
        // showGalleryRationale and showGalleryRationaleRetry.
        boolean api29 = requestCode == REQUEST_API29;
        if (PermissionHelper.isGranted(grantResults)) {
            activity.showAvatarDialogInternal();
        } else if (!PermissionHelper.isNeverAskAgain(activity, api29 ? API29 : LEGACY)) {
            if (api29) {
                activity.showCameraRationale();
            } else {
                activity.showCameraRationaleRetry();
            }
        } else if (api29) {
            activity.showGalleryRationale();
        } else {
            activity.showGalleryRationaleRetry();
        }
    }
}
