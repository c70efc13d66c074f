package unnamed;

import android.app.Activity;

/**
 * The answer to a PermissionRequester's runtime request: all granted, the callback runs.
 */
public class PermissionResultHandler {

    public static void handleResult(Activity activity, String[] permissions, int[] grantResults, PermissionCallback callback) {
        if (callback != null && PermissionHelper.isGranted(grantResults)) {
            callback.onGranted();
        }
    }
}
