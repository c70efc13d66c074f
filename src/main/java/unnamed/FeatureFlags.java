package unnamed;

/**
 * Features the build offers. Step counting through Google Fit is offered next to the device
 * sensor; both can be chosen in the setup checklist and the settings.
 */
public class FeatureFlags {

    public static boolean isGoogleFitAvailable() {
        return true;
    }

    public static boolean isSensorEnabled() {
        return true;
    }
}
