/*
 * Checks the runtime permission first and then, if the permission maps to an app op, notes that op
 * through PermissionUtils, either for the calling process or for a given pid, uid and package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Checks a permission and, where one applies, its app op.
 * Returns 0 when granted, -1 when denied and -2 when the app op is not allowed.
 */
public final class PermissionChecker {
    /**
     * Fills in the current process pid, uid and this app's package name.
     */
    public static int check(Context context, String permission) {
        return check(context, permission, Process.myPid(), Process.myUid(),
                context.getPackageName());
    }

    public static int check(Context context, String permission,
            int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return -1;
        }

        String op = PermissionUtils.permissionToOp(permission);
        if (op == null) {
            // A permission with no app op counts as granted once the permission check passes.
            return 0;
        }
        if (packageName == null) {
            // Falls back to the first package owned by the uid; if the uid has none, the result is
            // denied.
            String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
            if (packageNames == null || packageNames.length <= 0) {
                return -1;
            }
            packageName = packageNames[0];
        }

        if (PermissionUtils.noteProxyOp(context, op, packageName)
                != 0) {
            // Any nonzero op result is reported as -2, even when the permission itself is granted.
            return -2;
        }
        return 0;
    }
}
