/*
 * Holds one permission name and whether the context held it when this object was built. granted is
 * fixed at that moment and does not follow later grants or revocations.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * One runtime permission and whether the app holds it.
 */
public class PermissionItem {

    public final String permission;
    public final boolean granted;

    public PermissionItem(Context context, String permission) {
        this.permission = permission;
        this.granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
