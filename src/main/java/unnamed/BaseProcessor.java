package unnamed;

import android.content.Context;

/**
 * Base of the step processors: holds the context they register receivers on.
 */
public abstract class BaseProcessor {
    public final Context context;

    public BaseProcessor(Context context) {
        this.context = context;
    }
}
