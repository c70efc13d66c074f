/*
 * Activity result contract whose input is an Intent, which it returns as launched, and whose
 * result wraps the result code and returned Intent in an ActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class IntentResultContract extends ResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        // Any input that is not an Intent throws ClassCastException here.
        Intent intent = (Intent) input;
        prepareIntent(context, intent);
        return intent;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    /**
     * Returns the intent unchanged; createIntent ignores the return value and hands back the same
     * instance.
     */
    public Intent prepareIntent(Context context, Intent intent) {
        return intent;
    }
}
