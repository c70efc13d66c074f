package unnamed;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * The permission screen's auto-start step: opens this maker's auto-start manager (the "auto"
 * section of AutoStartPermissionHelper's vendor config), over which the TipToast guide is shown.
 */
public class TipToastConfig {

    public static final TipToastConfig instance = new TipToastConfig();

    public static TipToastConfig getInstance() {
        return instance;
    }

    /**
     * Opens the first auto-start screen that resolves on this device. False when there is none,
     * so no tip is shown.
     */
    public boolean shouldShowTip(Context context) {
        String vendor = DeviceCapability.getVendorKey();
        JSONObject config = vendor == null ? null : AutoStartPermissionHelper.getVendorConfig(context, vendor);
        if (config == null || !config.has("auto")) {
            return false;
        }
        JSONObject auto = config.optJSONObject("auto");
        for (Intent intent : AutoStartPermissionHelper.parseIntents(context, auto).values()) {
            if (AutoStartPermissionHelper.isIntentResolvable(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
