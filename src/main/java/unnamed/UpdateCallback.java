package unnamed;

import android.view.View;

import net.valvinex.common.internal.consent.ConsentAboutActivity;

/**
 * The About screen's update check: the spinner runs until the answer; the update text and button
 * show only when a newer version is out.
 */
public class UpdateCallback {

    public final ConsentAboutActivity activity;

    public UpdateCallback(ConsentAboutActivity activity) {
        this.activity = activity;
    }

    public void onChecked(boolean updateAvailable) {
        activity.progressBar.setVisibility(View.GONE);
        activity.updateTextView.setVisibility(updateAvailable ? View.VISIBLE : View.GONE);
        activity.updateButton.setVisibility(updateAvailable ? View.VISIBLE : View.GONE);
    }

    public void onFailed() {
        onChecked(false);
    }
}
