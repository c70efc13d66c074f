package unnamed;

import android.content.Context;

import com.calrevel.Channel;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The configuration of the calrevel native placements, per placement key: each network's unit id,
 * whether a network is on ("<key>_live"), and the order the networks are tried in. No remote
 * configuration is served here, so a unit id is the default the caller passes, every network is
 * on, and AdMob is tried before Facebook. Ads are removed for a subscriber (key_is_subscribed).
 */
public class AdConfig {

    public static final AdConfig instance = new AdConfig();

    public final List<Channel> adPriority = Arrays.asList(Channel.GAD, Channel.FAN);

    public static AdConfig getInstance() {
        return instance;
    }

    public String getAdMobId(String key, String defaultId) {
        return defaultId;
    }

    public String getFanId(String key, String defaultId) {
        return defaultId;
    }

    public boolean isAdMobEnabled(String key) {
        return true;
    }

    public boolean isFanEnabled(String key) {
        return true;
    }

    public List<Channel> getAdPriority() {
        return adPriority;
    }

    public boolean isAdsRemoved() {
        Context context = AdsInitializer.getInstance().context;
        return context != null && AppPreferences.getInstance(context).isSubscribed();
    }

    /** The country's name in the device's language, from its ISO code. */
    public String getCountryName(String countryCode) {
        return new Locale("", countryCode).getDisplayCountry();
    }
}
