package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.valvinex.common.internal.consent.ConsentViewerActivity;

/**
 * The consent SDK's configuration: its settings, the context its screens run in, and the opening
 * of the legal documents. With no document URL set, the viewer shows the app's bundled
 * policy.html or tos.html.
 */
public final class ConsentConfig {

    public static final ConsentConfig instance = new ConsentConfig();

    public Context context;
    public final ConsentSettings settings = new ConsentSettings();

    public static ConsentConfig getInstance() {
        return instance;
    }

    public ConsentSettings getSettings() {
        return settings;
    }

    public void openPrivacyPolicy(Activity activity) {
        openDocument(activity, 1);
    }

    public void openTermsOfService(Activity activity) {
        openDocument(activity, 0);
    }

    /** Action 0 is the terms of service, 1 the privacy policy. */
    public void openDocument(Activity activity, int action) {
        Intent intent = new Intent(activity, ConsentViewerActivity.class);
        intent.putExtra("CONSENT_ACTION", action);
        activity.startActivity(intent);
    }
}
