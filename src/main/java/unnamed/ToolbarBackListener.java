/*
 * Click listener that makes the consent viewer's toolbar back button act like the system back key.
 */
package unnamed;

import android.view.View;

import net.valvinex.common.internal.consent.ConsentViewerActivity;

/**
 * The document viewer's toolbar back button.
 */
public class ToolbarBackListener implements View.OnClickListener {

    public final ConsentViewerActivity activity;

    public ToolbarBackListener(ConsentViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity's own back handling decides what happens.
        activity.onBackPressed();
    }
}
