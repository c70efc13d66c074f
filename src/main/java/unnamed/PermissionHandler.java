package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions one request asks for, and whom to tell once they are held.
 */
public class PermissionHandler {

    public final List<String> permissions = new ArrayList<>();
    public PermissionCallback callback;

    public void addPermission(Activity activity, String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public PermissionCallback getCallback() {
        return callback;
    }
}
