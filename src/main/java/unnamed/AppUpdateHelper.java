/*
 * Checks whether a newer app version exists when the device is online, then either launches the
 * Google Play in-app update flow in IMMEDIATE mode or shows an update dialog. It shows the dialog
 * only when the installed version code is below VersionUtils.getLatestVersionCode().
 * startImmediateUpdate and resumeInProgressUpdate both query the AppUpdateManager asynchronously
 * and start the flow on the activity given to the constructor with request code 125. The dialog
 * path of checkForUpdate uses the activity passed as its parameter instead. resumeInProgressUpdate
 * relaunches an update already marked as in progress.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.FragmentManager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.other.DialogUpdate;

public class AppUpdateHelper {
    /**
     * Activity that the Play update flow is started on; both startImmediateUpdate and
     * resumeInProgressUpdate pass it to startUpdateFlowForResult.
     */
    public Activity activity;
    /**
     * Created once in the constructor from the same activity and reused by every update query.
     */
    public AppUpdateManager appUpdateManager;

    public AppUpdateHelper(Activity activity) {
        this.activity = activity;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
    }


    /**
     * Starts the in-app update flow, or shows an update dialog when a newer
     * version code is known.
     *
     * @param activity
     * @param fragmentManager
     */
    public void checkForUpdate(Activity activity, FragmentManager fragmentManager) {
        // With no connection the method returns at once, so neither the Play flow nor the dialog
        // runs.
        if (!AppUtils.isConnected(activity))
            return;
        // Both checks must pass for the Play flow; otherwise the version is compared locally and
        // the dialog path runs.
        if (VersionUtils.isLollipopOrLater() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startImmediateUpdate();
        } else {
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo
                        (activity.getPackageName(), 0);
                String versionName = info.versionName;
                int versionCode = info.versionCode;
                long latestVersion = VersionUtils.getLatestVersionCode();
                String latestVersionStr = String.valueOf(latestVersion);
                StringBuilder latestVersionName = new StringBuilder();
                // Puts a dot between every digit of the decimal code, so a latest code of 123
                // becomes "1.2.3".
                for (int i = 0; i < latestVersionStr.length(); ++i) {
                    if (i == 0)
                        latestVersionName.append(latestVersionStr.charAt(i));
                    else {
                        latestVersionName.append(".");
                        latestVersionName.append(latestVersionStr.charAt(i));
                    }
                }
                // Compares the int installed code with the long latest code, e.g. installed 122
                // against latest 123 gives true and the dialog is shown.
                boolean needUpdate = versionCode < latestVersion;
                if (needUpdate) {
                    String title = activity.getString(R.string.ex, latestVersionName);
                    DialogUpdate dialog = new DialogUpdate();
                    dialog.setTitle(title);
                    dialog.setDescription(activity.getString(R.string.gj));
                    dialog.setCancelOutside(true);
                    // onLater dismisses the dialog; onUpdate opens the store listing without
                    // dismissing it.
                    dialog.setListener(new DialogUpdate.UpdateCallback() {
                        @Override
                        public void onLater() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onUpdate() {
                            AppUtils.openAppInStore(activity);
                        }
                    });
                    dialog.show(fragmentManager);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the package info lookup fails, the trace is printed and no dialog is shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a success listener is attached, so a failed info query does nothing; the flow starts
     * only when an update is available and IMMEDIATE is allowed.
     */
    public final void startImmediateUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Start an update.
                    try {
                        // The outcome is reported back to the activity's onActivityResult with
                        // request code 125.
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                activity, 125);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    public void resumeInProgressUpdate() {
        // Uses the same version guard as checkForUpdate, so on other devices nothing is resumed.
        if (VersionUtils.isLollipopOrLater() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                // Acts only on an update already in progress, relaunching it as IMMEDIATE with the
                // same request code 125.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        // Resume the update that is already in progress
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 125);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
