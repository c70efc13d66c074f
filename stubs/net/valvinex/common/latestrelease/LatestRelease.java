// Replacement for the maker's LatestRelease update check, on Play's in-app update library (no Play Store here: the check fails).
package net.valvinex.common.latestrelease;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import unnamed.UpdateCallback;

public final class LatestRelease {
    private static LatestRelease instance;
    private AppUpdateManager manager;

    public static synchronized LatestRelease getInstance() {
        if (instance == null) instance = new LatestRelease();
        return instance;
    }

    public void checkForUpdate(Context context, UpdateCallback callback) {
        try {
            manager = AppUpdateManagerFactory.create(context.getApplicationContext());
            manager.getAppUpdateInfo()
                    .addOnSuccessListener(info -> callback.onChecked(
                            info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE))
                    .addOnFailureListener(e -> callback.onFailed());
        } catch (Exception e) {
            callback.onFailed();
        }
    }

    public static synchronized void release() {
        if (instance != null) instance.manager = null;
    }
}
