package unnamed;

/**
 * Told when every permission of a PermissionHandler is held.
 */
public interface PermissionCallback {

    void onGranted();
}
