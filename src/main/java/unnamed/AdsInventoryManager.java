package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.norbefen.stepcounter.tracker.ads.inventory.AdsInventoryItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad inventory: one AdsInventoryItem per placement name, read from a JSON array of items
 * ({"name", "active", "an", "when", "cap"}). No remote inventory is served here, so the app's
 * defaults below apply: every placement on AdMob, interstitials shown before their screen and at
 * most once a minute.
 */
public class AdsInventoryManager {

    public static final String DEFAULT_INVENTORY = "["
            + "{\"name\":\"it_splash\",\"an\":\"admob\",\"when\":\"before\",\"cap\":60},"
            + "{\"name\":\"it_statistic\",\"an\":\"admob\",\"when\":\"before\",\"cap\":60},"
            + "{\"name\":\"it_history\",\"an\":\"admob\",\"when\":\"before\",\"cap\":60},"
            + "{\"name\":\"it_drink\",\"an\":\"admob\",\"when\":\"before\",\"cap\":60},"
            + "{\"name\":\"it_exercise\",\"an\":\"admob\",\"when\":\"before\",\"cap\":60},"
            + "{\"name\":\"it_history_item\",\"an\":\"admob\",\"when\":\"before\",\"cap\":60},"
            + "{\"name\":\"inv_inter_result\",\"an\":\"admob\",\"when\":\"before\",\"cap\":60},"
            + "{\"name\":\"inv_native_home\",\"an\":\"admob\"},"
            + "{\"name\":\"inv_native_drink_water\",\"an\":\"admob\"},"
            + "{\"name\":\"inv_native_timeline\",\"an\":\"admob\"}"
            + "]";

    public static AdsInventoryManager instance;

    public Map<String, AdsInventoryItem> items = new HashMap<>();

    public static synchronized AdsInventoryManager getInstance() {
        if (instance == null) {
            instance = new AdsInventoryManager();
            instance.load(DEFAULT_INVENTORY);
        }
        return instance;
    }

    /**
     * The item of a placement. A name the inventory lacks gives AdsInventoryItem.empty, which has
     * no "when": interstitials skip it, native cards try it.
     */
    public AdsInventoryItem getItem(String name) {
        AdsInventoryItem item = items.get(name);
        return item != null ? item : AdsInventoryItem.empty;
    }

    /**
     * Replaces the inventory. A field an item leaves out keeps AdsInventoryItem's default; items
     * without a name are dropped. JSON that does not parse leaves the inventory as it was.
     */
    public boolean load(String json) {
        AdsInventoryItem[] parsed;
        try {
            parsed = new Gson().fromJson(json, AdsInventoryItem[].class);
        } catch (JsonParseException e) {
            Log.e("AdsInventoryManager", "inventory not loaded", e);
            return false;
        }
        if (parsed == null) return false;
        Map<String, AdsInventoryItem> loaded = new HashMap<>();
        for (AdsInventoryItem item : parsed) {
            if (item != null && item.getName() != null && !item.getName().isEmpty()) {
                loaded.put(item.getName(), item);
            }
        }
        items = loaded;
        return true;
    }
}
