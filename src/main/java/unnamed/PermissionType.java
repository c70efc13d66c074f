package unnamed;

import android.content.Context;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Permissions granted on a settings page rather than by a runtime request.
 */
public enum PermissionType {

    /** Reading other apps' media sessions: the app must be an enabled notification listener. */
    NOTIFICATION_ACCESS("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);

    public final String permission;
    public final String settingsAction;

    PermissionType(String permission, String settingsAction) {
        this.permission = permission;
        this.settingsAction = settingsAction;
    }

    public boolean isGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** The type of a permission name, or null for an ordinary runtime permission. */
    public static PermissionType of(String permission) {
        for (PermissionType type : values()) {
            if (type.permission.equals(permission)) {
                return type;
            }
        }
        return null;
    }
}
