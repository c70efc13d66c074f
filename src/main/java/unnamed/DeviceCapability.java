package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Whether the device may stop the step service in the background: battery optimisation that
 * still applies to the app, and vendors whose own auto-start manager must allow it (the vendors of
 * AutoStartPermissionHelper's config that have an "auto" section).
 */
public class DeviceCapability {

    /**
     * The config key of this device's maker (its keys differ in case, e.g. "huaWei"), or null.
     */
    public static String getVendorKey() {
        try {
            Iterator<String> keys = new JSONObject(AutoStartPermissionHelper.getVendorConfigJson(null)).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equalsIgnoreCase(Build.MANUFACTURER)) {
                    return key;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isAutoStartSupported() {
        String vendor = getVendorKey();
        JSONObject config = vendor == null ? null : AutoStartPermissionHelper.getVendorConfig(null, vendor);
        return config != null && config.has("auto");
    }

    /**
     * From API 23 the system may defer the app's work until it is exempt from battery
     * optimisation.
     */
    public static boolean isBatterySaverRestricted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * The maker's battery screen when one resolves, else Android's battery optimisation list.
     */
    public static void openBatterySaverSettings(Activity activity) {
        String vendor = getVendorKey();
        Intent intent = vendor == null ? null : new AutoStartPermissionHelper(activity, vendor).findLaunchableIntent();
        if (intent == null) {
            intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS : Settings.ACTION_SETTINGS);
        }
        activity.startActivity(intent);
    }
}
