package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.processor.component.BaseStepCounter;

/**
 * Counts with Google Fit's live step deltas of the signed-in account.
 */
public class GoogleFitStepCounter extends BaseStepCounter {

    public GoogleFitStepCounter(Context context, StepCounterListener listener) {
        super(context, listener);
    }

    @Override
    public boolean registerSource() {
        return tracker.registerGoogleFit();
    }
}
