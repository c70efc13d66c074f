/*
 * Immutable snapshot of a permission's short name, description and grant state, checked once at
 * construction.
 */
package unnamed;

import android.content.Context;

public class PermissionInfo {
    public final boolean granted;
    public final String name;
    public final String description;

    public PermissionInfo(String permission, String description, Context context) {
        // Strips the platform prefix, so android.permission.CAMERA becomes CAMERA; other names
        // stay unchanged.
        this.name = permission.replace("android.permission.", "");
        this.description = description;

        granted = PermissionChecker2.hasPermission(permission, context);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isGranted() {
        return granted;
    }
}
