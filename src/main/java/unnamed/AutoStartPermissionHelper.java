/*
 * Builds Intents that open device vendors' settings screens from a built-in JSON table keyed by
 * vendor. It then returns the first Intent that resolves on this device, with this app's package
 * name and label attached. The constructor looks up the vendor's object and parses its "auto",
 * "protect" and "overlay" groups through parseIntents, keeping the "protect" group in
 * protectIntents, which findLaunchableIntent later walks. JSON errors are printed and swallowed at
 * each stage, so an unknown vendor or bad entry leaves protectIntents empty or short rather than
 * throwing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint warning about HashMap with Integer keys is silenced for the maps below.
 */
@SuppressLint("UseSparseArrays")
public class AutoStartPermissionHelper {
    /**
     * Keyed by the integer value of each entry's JSON key. It starts empty, so
     * findLaunchableIntent returns null when the vendor has no "protect" group.
     */
    public Map<Integer, Intent> protectIntents = new HashMap<>();
    public Context context;

    public AutoStartPermissionHelper(final Context context, final String vendor) {
        this.context = context;

        // A null or empty vendor skips every lookup and leaves protectIntents empty.
        if (!TextUtils.isEmpty(vendor)) {
            JSONObject vendorConfig = getVendorConfig(context, vendor);
            if (vendorConfig != null) {
                // Each group is parsed in its own try block, so a JSON error in one group does not
                // stop the groups after it.
                try {
                    if (vendorConfig.has("auto")) {
                        parseIntents(context, vendorConfig.getJSONObject("auto"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (vendorConfig.has("protect")) {
                        // The "protect" group's map is the one assigned to the field that
                        // findLaunchableIntent reads.
                        protectIntents = parseIntents(context, vendorConfig.getJSONObject("protect"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (vendorConfig.has("overlay")) {
                        parseIntents(context, vendorConfig.getJSONObject("overlay"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each key names one entry, and that entry's fields build the Intent in order. "action" picks
     * the constructor, "pack" plus "class" together set an explicit component, "category" adds one
     * category, and "launch" replaces the whole Intent with that package's launch intent. Example:
     * key "2" holding action, pack and class gives map entry 2 mapped to an Intent with that
     * action and component.
     */
    public static Map<Integer, Intent> parseIntents(final Context context, final JSONObject jsonObject) {
        Map<Integer, Intent> intentsList = new HashMap<>();

        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();

            Intent intent = null;
            try {
                // If the value under the key is not an object, getJSONObject throws before intent
                // is assigned, so intent stays null and the entry is dropped below.
                JSONObject intentJson = jsonObject.getJSONObject(key);

                intent = intentJson.has("action") ? new Intent(intentJson.optString("action")) : new Intent();

                try {
                    if (intentJson.has("pack") && intentJson.has("class")) {
                        intent.setClassName(intentJson.getString("pack"), intentJson.getString("class"));
                    }

                    if (intentJson.has("category")) {
                        intent.addCategory(intentJson.getString("category"));
                    }

                    if (intentJson.has("launch")) {
                        // The package manager's launch intent discards the action, component and
                        // category set above, and is null when the package has none, which drops
                        // the entry.
                        intent = context.getPackageManager().getLaunchIntentForPackage(intentJson.getString("launch"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    intentsList.put(Integer.parseInt(key), intent);
                }
            } catch (JSONException ignore) {
            }

            // -1 marks a key that failed to parse, so a literal key "-1" is dropped as well. A
            // non-numeric key such as "S4" in the table is dropped this way even though it built
            // an Intent.
            int keyInt = -1;
            try {
                keyInt = Integer.parseInt(key);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Keys "1" and "01" both parse to 1, so the later one in iteration order overwrites
            // the earlier.
            if (keyInt != -1 && intent != null) {
                intentsList.put(keyInt, intent);
            }
        }

        return intentsList;
    }

    /**
     * A null Intent short-circuits before IntentResolver is called.
     */
    public static boolean isIntentResolvable(final Context context, final Intent intent) {
        return intent != null && IntentResolver.isResolvable(context, intent);
    }

    /**
     * Returns the vendor's object, or null when the JSON is empty or unparsable or the vendor key
     * is absent. Vendor names are matched exactly, including case, because getJSONObject throws
     * for a missing key and that throw is caught below.
     */
    public static JSONObject getVendorConfig(final Context context, final String vendor) {
        String config = getVendorConfigJson(context);
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                return jsonObject.getJSONObject(vendor);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * HashMap iteration order is not key order, so the Intent returned is the first resolvable one
     * the map yields, not necessarily the lowest key. The stored Intent is changed in place, and
     * repeated calls overwrite the same extras.
     */
    public Intent findLaunchableIntent() {
        Iterator<Map.Entry<Integer, Intent>> it = protectIntents.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<Integer, Intent> entry = it.next();
            if (isIntentResolvable(context, entry.getValue())) {
                Intent intent = entry.getValue();
                // The package name goes in under two extra key spellings, and the label is loaded
                // from the application info through the package manager.
                intent.putExtra("packageName", context.getPackageName());
                intent.putExtra("package_name", context.getPackageName());
                intent.putExtra("package_label", context.getApplicationInfo().loadLabel(context.getPackageManager()));
                // FLAG_ACTIVITY_NEW_TASK lets the Intent be started from a Context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                return intent;
            }
        }

        return null;
    }

    /**
     * The top-level keys are vendor names as matched by getVendorConfig, each holding groups of
     * numbered entries with the fields parseIntents reads. The context argument plays no part in
     * the result.
     */
    public static String getVendorConfigJson(final Context context) {
        return "{\"huaWei\":{\"auto\":{\"1\":{\"pack\":\"com.huawei.systemmanager\",\"class\":\"com.huawei.systemmanager.optimize.bootstart.BootStartActivity\"},\"2\":{\"action\":\"android.intent.action.MAIN\",\"pack\":\"com.huawei.systemmanager\",\"class\":\"com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity\"},\"3\":{\"action\":\"android.intent.action.MAIN\",\"pack\":\"com.huawei.systemmanager\",\"class\":\"com.huawei.systemmanager.SystemManagerMainActivity\"},\"4\":{\"launch\":\"com.huawei.systemmanager\"}},\"protect\":{\"1\":{\"action\":\"android.intent.action.MAIN\",\"category\":\"android.intent.category.LAUNCHER\",\"pack\":\"com.huawei.systemmanager\",\"class\":\"com.huawei.systemmanager.optimize.process.ProtectActivity\"}},\"overlay\":{\"1\":{\"launch\":\"com.huawei.systemmanager\"}}},\"samsung\":{\"protect\":{\"1\":{\"action\":\"com.samsung.android.sm.ACTION_BATTERY\",\"category\":\"android.intent.category.LAUNCHER\",\"pack\":\"com.samsung.android.lool\",\"class\":\"com.samsung.android.sm.ui.battery.BatteryActivity\"},\"2\":{\"action\":\"com.samsung.android.sm.ACTION_BATTERY\",\"category\":\"android.intent.category.LAUNCHER\",\"pack\":\"com.samsung.android.sm_cn\",\"class\":\"com.samsung.android.sm.ui.battery.BatteryActivity\"},\"3\":{\"action\":\"com.samsung.android.sm.ACTION_BATTERY\",\"category\":\"android.intent.category.LAUNCHER\",\"pack\":\"com.samsung.android.sm\",\"class\":\"com.samsung.android.sm.ui.dashboard.SmartManagerDashBoardActivity\"},\"4\":{\"action\":\"com.samsung.android.sm.ACTION_BATTERY\",\"category\":\"android.intent.category.LAUNCHER\",\"pack\":\"com.samsung.android.sm\",\"class\":\"com.samsung.android.sm.ui.battery.BatteryActivity\"},\"5\":{\"action\":\"android.settings.APP_OPS_SETTINGS\",\"category\":\"android.intent.category.DEFAULT\",\"pack\":\"com.android.settings\",\"class\":\"com.android.settings.Settings$AppOpsDetailsActivity\"},\"S4\":{\"model\":[\"ja3g\",\"ja3gchnduos\",\"ja3gduosctc\",\"jactivelte\",\"jactivelteatt\",\"jactivelteskt\",\"jaltektt\",\"jaltelgt\",\"jalteskt\",\"jflte\",\"jflteaio\",\"jflteatt\",\"jfltecan\",\"jfltecri\",\"jfltecsp\",\"jfltelra\",\"jflteMetroPCS\",\"jflterefreshspr\",\"jfltespr\",\"jfltetfnatt\",\"jfltetfntmo\",\"jfltetmo\",\"jflteusc\",\"jfltevzw\",\"jfltevzwpp\",\"jftdd\",\"jfvelte\",\"jfwifi\",\"jgedlte\",\"jsglte\",\"ks01lte\",\"ks01ltektt\",\"ks01ltelgt\",\"ks01lteskt\",\"mproject3g\",\"mprojectlteatt\",\"mprojectltektt\",\"mprojectltelgt\",\"mprojectlteskt\",\"mprojectqlte\",\"SC-04E\",\"serrano3g\",\"serranods\",\"serranolte\",\"serranoltebmc\",\"serranoltektt\",\"serranoltekx\",\"serranoltelra\",\"serranoltespr\",\"serranolteusc\",\"serranoltevzw\",\"serranove3g\",\"serranovelte\",\"serranovolteatt\"]}}},\"lenovo\":{\"auto\":{\"1\":{\"pack\":\"com.lenovo.security\",\"class\":\"com.lenovo.security.purebackground.PureBackgroundActivity\"},\"2\":{\"pack\":\"com.lenovo.security\",\"class\":\"com.lenovo.security.homepage.HomePageActivity\"}},\"protect\":{\"1\":{\"pack\":\"com.lenovo.powersetting\",\"class\":\"com.lenovo.powersetting.ui.Settings$HighPowerApplicationsActivity\"}}},\"meizu\":{\"protect\":{\"1\":{\"action\":\"com.meizu.safe.security.SHOW_APPSEC\",\"category\":\"android.intent.category.DEFAULT\"}},\"overlay\":{\"1\":{\"action\":\"com.meizu.safe.security.SHOW_APPSEC\",\"category\":\"android.intent.category.DEFAULT\"}}},\"oppo\":{\"auto\":{\"1\":{\"pack\":\"com.coloros.safecenter\",\"class\":\"com.coloros.safecenter.permission.startup.StartupAppListActivity\"},\"2\":{\"pack\":\"com.coloros.safecenter\",\"class\":\"com.coloros.safecenter.startupapp.StartupAppListActivity\"}},\"protect\":{\"1\":{\"action\":\"android.settings.APPLICATION_DETAILS_SETTINGS\"},\"2\":{\"pack\":\"com.coloros.safecenter\",\"class\":\"com.coloros.safecenter.permission.PermissionManagerActivity\"}},\"overlay\":{\"1\":{\"pack\":\"com.coloros.safecenter\",\"class\":\"com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity\"}}},\"Sony\":{\"protect\":{\"1\":{\"action\":\"android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS\"}}},\"xiaomi\":{\"auto\":{\"1\":{\"pack\":\"com.miui.securitycenter\",\"class\":\"com.miui.permcenter.autostart.AutoStartManagementActivity\"}},\"protect\":{\"1\":{\"action\":\"miui.intent.action.HIDDEN_APPS_CONFIG_ACTIVITY\"}},\"overlay\":{\"1\":{\"action\":\"miui.intent.action.APP_PERM_EDITOR\"},\"2\":{\"action\":\"android.settings.APPLICATION_DETAILS_SETTINGS\"},\"3\":{\"pack\":\"com.miui.securitycenter\",\"class\":\"com.miui.permcenter.permissions.RealAppPermissionsEditorActivity\"}}},\"zte\":{\"auto\":{\"1\":{\"pack\":\"cn.nubia.security\",\"class\":\"cn.nubia.security.NubiaSecurity\"}},\"overlay\":{\"1\":{\"action\":\"com.zte.heartyservice.intent.action.startActivity.PERMISSION_SCANNER\"}}}}";
    }

}
