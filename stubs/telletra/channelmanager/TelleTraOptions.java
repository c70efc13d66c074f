// Stand-in for TelleTra's options: no Google ads request configuration and no test devices.
package telletra.channelmanager;

import java.util.ArrayList;
import java.util.List;

public class TelleTraOptions {
    private final List<String> gadDeviceList = new ArrayList<>();

    /** A com.google.android.gms.ads.RequestConfiguration, or null to build one from the device list. */
    public Object gadConfig() {
        return null;
    }

    public List<String> gadDeviceList() {
        return gadDeviceList;
    }
}
