package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a PermissionHandler's permissions: all held, its callback runs; a settings-page
 * permission opens its page; the rest go to a runtime request with the given code.
 */
public class PermissionRequester {

    public final PermissionHandler handler;

    public PermissionRequester(PermissionHandler handler) {
        this.handler = handler;
    }

    public void request(Activity activity, int requestCode) {
        List<String> runtime = new ArrayList<>();
        for (String permission : handler.permissions) {
            PermissionType type = PermissionType.of(permission);
            if (type == null) {
                runtime.add(permission);
            } else if (!type.isGranted(activity)) {
                activity.startActivity(new Intent(type.settingsAction));
                return;
            }
        }
        if (runtime.isEmpty() || PermissionHelper.hasPermissions(activity, runtime.toArray(new String[0]))) {
            if (handler.getCallback() != null) {
                handler.getCallback().onGranted();
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, runtime.toArray(new String[0]), requestCode);
    }
}
