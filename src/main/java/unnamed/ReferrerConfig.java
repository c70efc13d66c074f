package unnamed;

/**
 * Whether AppInstallReferrerReceiver stores the referrer broadcast; it does unless disabled.
 */
public class ReferrerConfig {
    public static final ReferrerConfig instance = new ReferrerConfig();

    public boolean disabled;

    public static ReferrerConfig get() {
        return instance;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
