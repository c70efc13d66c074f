package unnamed;

import java.util.List;

import telletra.channelmanager.TelleTra;

/**
 * The AdMob test devices of the native ad requests: the same list the AdMob channel's request
 * configuration takes from TelleTra.
 */
public final class DeviceListProvider {

    public static List<String> getDeviceList() {
        return TelleTra.getInstance().options().gadDeviceList();
    }
}
