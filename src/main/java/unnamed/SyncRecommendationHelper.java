package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norbefen.stepcounter.tracker.restoredata.SyncDataStepActivity;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;

/**
 * When a screen shows the step-sync overlay. On request (the server asked by push, or the user)
 * it shows and merges at once; otherwise only while the steps were never synced with the server
 * (sync state 0, or 3 = Fit only), the user has a server signature, and it was offered fewer than
 * three times.
 */
public final class SyncRecommendationHelper {

    private SyncRecommendationHelper() {
    }

    public static void startSync(Activity activity, SyncStepDataView view) {
        if (view.isSyncing()) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.startSync(false);
    }

    public static void showSyncRecommendation(Activity activity, SyncStepDataView view) {
        startSync(activity, view);
    }

    /** The settings row opens the restore screen. */
    public static void showSyncStepView(Activity activity, SyncStepDataView view) {
        activity.startActivity(new Intent(activity, SyncDataStepActivity.class));
    }

    public static void checkSync(Activity activity, SyncStepDataView view) {
        AppPreferences prefs = AppPreferences.getInstance(activity);
        int state = prefs.getSyncDataStepNew428();
        int offered = prefs.getAmountShowSyncStepNew428();
        if ((state == 0 || state == 3) && !TextUtils.isEmpty(prefs.getSignatureApi()) && offered < 3) {
            prefs.setAmountShowSyncStepNew428(offered + 1);
            startSync(activity, view);
        }
    }

    public static void checkSyncRecommendation(Activity activity, SyncStepDataView view) {
        checkSync(activity, view);
    }

    public static void refreshSyncStepView(Activity activity, SyncStepDataView view) {
        checkSync(activity, view);
    }

    public static void hideSyncRecommendation(Activity activity, SyncStepDataView view) {
        if (!view.isSyncing()) {
            view.setVisibility(View.GONE);
        }
    }
}
