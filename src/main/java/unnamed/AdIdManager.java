/*
 * Keeps a test-mode flag and an in-memory advertising id over AppStorage. The stored TEST_MODE
 * flag is read once and deleted by the constructor, so enableTestMode only takes effect for the
 * next instance.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdIdManager {

    public final AppStorage storage;
    public boolean testMode;
    public String advertisingId = "";

    public AdIdManager(AppStorage storage) {
        this.storage = storage;
        this.testMode = storage.get(StorageKeys.TEST_MODE, false);
        storage.remove(StorageKeys.TEST_MODE);
    }

    /**
     * True writes the id to storage only and leaves the field unchanged; false sets only the
     * field.
     */
    public void setAdvertisingId(String advertisingId, boolean shouldCache) {
        if (shouldCache) {
            storage.put(StorageKeys.ADVERTISING_ID, advertisingId);
        } else {
            this.advertisingId = advertisingId;
        }
    }

    public void applyRemoteConfig(JSONObject object) {
        // Because of this early return, test mode can only be switched on here: that happens when
        // the collector's advertising id is in "test_mode_idfas" or the device reports testDevice.
        if (testMode) {
            return;
        }
        final JSONArray ar = JsonUtils.getJsonArray(object, "test_mode_idfas", new JSONArray(), storage);

        testMode = JsonUtils.contains(storage.getDataCollector().getAdvertisingInfo().advertisingId, ar) || storage.getDataCollector().getDeviceInfo().testDevice;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void enableTestMode() {
        storage.put(StorageKeys.TEST_MODE, true);
    }
}
