/*
 * Passes the About screen's toolbar click on to the activity's onBackPressed, so it acts like the
 * system back key.
 */
package unnamed;

import android.view.View;

import net.valvinex.common.internal.consent.ConsentAboutActivity;

/**
 * The About screen's toolbar back button.
 */
public class BackClickListener implements View.OnClickListener {

    public final ConsentAboutActivity activity;

    public BackClickListener(ConsentAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
