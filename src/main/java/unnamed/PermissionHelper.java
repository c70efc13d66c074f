/*
 * Runtime permission checks and requests for several screens, each need with its own request code.
 * Each request method calls ask. If everything is held, the screen's follow-up runs at once;
 * otherwise a system request starts. The screen's result callback hands the code and grants to the
 * matching onRequestPermissionsResult overload. That overload ignores other codes, runs the
 * follow-up on a grant, and on a denial picks one of two screen dialogs by whether Android would
 * still show the request. Codes are shared between screens, and each overload tells them apart
 * only by code and by its own activity type.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norbefen.stepcounter.tracker.exercise.ShareActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.main.PermissionRequiredActivity;
import com.norbefen.stepcounter.tracker.newsfeed.NewsFeedEditActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileActivity;
import com.norbefen.stepcounter.tracker.setting.SettingActivity;

import java.util.List;

/**
 * Runtime permission requests of the screens, one request code per need. A request that is
 * already granted runs the screen's follow-up at once; a result runs it when granted, shows the
 * screen's rationale while Android still asks, and its settings dialog once it no longer does.
 */
public class PermissionHelper {

    /**
     * Results are routed by these numbers alone, so another request on the same screen that used
     * 11–14 would also be handled here.
     */
    public static final int REQUEST_STEP = 11;
    public static final int REQUEST_FIT = 12;
    public static final int REQUEST_STORAGE = 13;
    public static final int REQUEST_SCOPED = 14;

    /**
     * hasPermissions compares names against STEP[0] to treat this permission as held below API 29.
     */
    public static final String[] STEP = {"android.permission.ACTIVITY_RECOGNITION"};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Read access only. The scoped and Api29 avatar pickers use it.
     */
    public static final String[] SCOPED = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Activity recognition is a runtime permission from API 29 only; before that it is granted.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // asked is false only for activity recognition below API 29, so on API 28 STEP counts
            // as held without a check. Every other permission is checked on every version.
            boolean asked = Build.VERSION.SDK_INT >= 29 || !permission.equals(STEP[0]);
            if (asked && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Also true for an empty array.
        return true;
    }

    /** The exercise setup screen's check: every item held. */
    public static boolean hasPermissions(Context context, List<PermissionItem> permissions) {
        // Reads each item's granted flag, which was fixed when the PermissionItem was built, so
        // the answer shows that moment and not a fresh check. The context is not consulted. An
        // empty list gives true.
        for (PermissionItem item : permissions) {
            if (!item.granted) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when asking again is useless because Android no longer shows the request.
     */
    public static boolean isNeverAskAgain(Activity activity, String[] permissions) {
        // shouldShowRequestPermissionRationale is false after "don't ask again" and also before
        // the first request. Called after a denial, a false from every permission means the system
        // dialog will not appear again. An empty array gives true.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(int[] grantResults) {
        // An interrupted request gives empty arrays, and that counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // Every entry must be granted, so with STORAGE, granting read but not write still fails.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the permissions are already held; else asks for them.
     */
    public static boolean ask(Activity activity, String[] permissions, int requestCode) {
        // When everything is already held, no dialog appears and true tells the caller to run its
        // follow-up itself. Otherwise the follow-up waits for the result callback.
        if (hasPermissions(activity, permissions)) {
            return true;
        }
        // Asks for the whole array, including any permissions already held.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    public static void request(MainActivity activity) {
        if (ask(activity, STEP, REQUEST_STEP)) {
            activity.refreshHomeFragment();
        }
    }

    public static void onRequestPermissionsResult(MainActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STEP) {
            return;
        }
        // A denial that Android would still ask about shows the screen's dialog. A denial that
        // will not be asked again does nothing on this screen.
        if (isGranted(grantResults)) {
            activity.refreshHomeFragment();
        } else if (!isNeverAskAgain(activity, STEP)) {
            activity.showPermissionDialog();
        }
    }

    public static void requestPermissionForStep(SettingActivity activity) {
        if (ask(activity, STEP, REQUEST_STEP)) {
            activity.toggleStepCounter();
        }
    }

    public static void requestPermissionForFit(SettingActivity activity) {
        if (ask(activity, STEP, REQUEST_FIT)) {
            activity.startGoogleSignInFlow();
        }
    }

    public static void onRequestPermissionsResult(SettingActivity activity, int requestCode, int[] grantResults) {
        // Both codes ask for the STEP permission. The code alone decides whether a grant toggles
        // the step counter or starts sign-in.
        if (requestCode != REQUEST_STEP && requestCode != REQUEST_FIT) {
            return;
        }
        if (isGranted(grantResults)) {
            if (requestCode == REQUEST_STEP) {
                activity.toggleStepCounter();
            } else {
                activity.startGoogleSignInFlow();
            }
        } else if (isNeverAskAgain(activity, STEP)) {
            activity.showSettingsPermissionDialog();
        } else {
            // Records whether the denied request was the REQUEST_FIT one, before the dialog shows.
            activity.permissionRequested = requestCode == REQUEST_FIT;
            activity.showSensorPermissionDialog();
        }
    }

    public static void requestStoragePermission(NewsFeedEditActivity activity) {
        if (ask(activity, STORAGE, REQUEST_STORAGE)) {
            activity.openAvatarChooser();
        }
    }

    public static void requestScopedPermission(NewsFeedEditActivity activity) {
        if (ask(activity, SCOPED, REQUEST_SCOPED)) {
            activity.openAvatarChooser();
        }
    }

    public static void onRequestPermissionsResult(NewsFeedEditActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE && requestCode != REQUEST_SCOPED) {
            return;
        }
        // The denial check looks at the same set that was asked for. The set is picked again by
        // code, since only the code and the grants arrive here.
        String[] permissions = requestCode == REQUEST_STORAGE ? STORAGE : SCOPED;
        if (isGranted(grantResults)) {
            activity.openAvatarChooser();
        } else if (isNeverAskAgain(activity, permissions)) {
            activity.showPermissionDeniedDialog();
        } else if (requestCode == REQUEST_STORAGE) {
            activity.showStoragePermissionDialog();
        } else {
            activity.showScopedPermissionDialog();
        }
    }

    public static void requestStoragePermission(ShareActivity activity) {
        if (ask(activity, STORAGE, REQUEST_STORAGE)) {
            activity.showImageChooser();
        }
    }

    public static void onRequestPermissionsResult(ShareActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        if (isGranted(grantResults)) {
            activity.showImageChooser();
        } else if (isNeverAskAgain(activity, STORAGE)) {
            activity.showRationaleDialog();
        } else {
            activity.showStoragePermissionDialog();
        }
    }

    /** The Fit row: the permission first, then Google sign-in. */
    public static void requestActivityRecognition(PermissionRequiredActivity activity) {
        // Asks for STEP under REQUEST_FIT, so a grant in the result handler retries sign-in
        // instead of refreshing the state.
        if (ask(activity, STEP, REQUEST_FIT)) {
            activity.retryGoogleSignIn();
        }
    }

    /** The sensor row. */
    public static void requestActivityRecognitionLegacy(PermissionRequiredActivity activity) {
        // The same permission under REQUEST_STEP. A grant refreshes the screen's permission state.
        if (ask(activity, STEP, REQUEST_STEP)) {
            activity.refreshPermissionState();
        }
    }

    public static void onRequestPermissionsResult(PermissionRequiredActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STEP && requestCode != REQUEST_FIT) {
            return;
        }
        if (isGranted(grantResults)) {
            if (requestCode == REQUEST_FIT) {
                activity.retryGoogleSignIn();
            } else {
                activity.refreshPermissionState();
            }
        } else if (isNeverAskAgain(activity, STEP)) {
            activity.showHelpDialog();
        } else {
            activity.showGfitDialog();
        }
    }

    public static void pickAvatarWithCheck(ProfileActivity activity) {
        if (ask(activity, STORAGE, REQUEST_STORAGE)) {
            activity.openAvatarPicker();
        }
    }

    public static void pickAvatarApi29WithCheck(ProfileActivity activity) {
        if (ask(activity, SCOPED, REQUEST_SCOPED)) {
            activity.openAvatarPickerApi29();
        }
    }

    public static void onRequestPermissionsResult(ProfileActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE && requestCode != REQUEST_SCOPED) {
            return;
        }
        // One flag chooses the picker, the permission set that is checked and the dialog, so a
        // REQUEST_SCOPED result never reaches the STORAGE branches.
        boolean scoped = requestCode == REQUEST_SCOPED;
        if (isGranted(grantResults)) {
            if (scoped) {
                activity.openAvatarPickerApi29();
            } else {
                activity.openAvatarPicker();
            }
        } else if (isNeverAskAgain(activity, scoped ? SCOPED : STORAGE)) {
            if (scoped) {
                activity.onAvatarPermissionDeniedApi29();
            } else {
                activity.onAvatarPermissionDenied();
            }
        } else if (scoped) {
            activity.showAvatarRationaleApi29();
        } else {
            activity.showAvatarRationale();
        }
    }
}
