package unnamed;

import android.content.Context;

import telletra.channel.admob.AdMobConfig;

/**
 * Starts the ads once: the ad inventory, the AdMob SDK and its request configuration from
 * TelleTra. The Application hands over its context with init(Context); SplashActivity's init()
 * then finds the start done, or does it once the context is known.
 */
public final class AdsInitializer {

    public static final AdsInitializer instance = new AdsInitializer();

    public Context context;
    public boolean initialized;

    public static AdsInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        init();
    }

    public void init() {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        AdsInventoryManager.getInstance();
        AdMobConfig.initSdk(context);
        AdMobConfig.handleConfig();
    }
}
