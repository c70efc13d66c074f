/*
 * Starts the Mobile Ads SDK and applies the app-wide request configuration taken from the shared
 * TelleTra options. initSdk only logs when initialization finishes. handleConfig does nothing when
 * no options exist, prefers a ready-made RequestConfiguration, and otherwise registers the test
 * device ids.
 */
package telletra.channel.admob;

import telletra.channelmanager.TelleTra;
import telletra.channelmanager.TelleTraOptions;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

public class AdMobConfig {
    public static void initSdk(Context context) {
        Log.e("GSTEP_AD", "initSdk  = AdMobConfig");
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("GSTEP_AD", "Admob  = onInitializationComplete");
            }
        });
    }

    public static void handleConfig() {
        TelleTraOptions opt = TelleTra.getInstance().options();
        if (opt == null) return;
        RequestConfiguration config = (RequestConfiguration) opt.gadConfig();
        List<String> list = opt.gadDeviceList();
        // An explicit configuration wins; the device list is used only when no configuration is
        // given and the list is non-empty.
        if (config != null) {
            MobileAds.setRequestConfiguration(config);
        } else if (list != null && !list.isEmpty()) {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(list).build());
        }
    }
}
