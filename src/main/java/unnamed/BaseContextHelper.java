package unnamed;

import android.content.Context;

/**
 * Base of the helpers that work for one screen or context, kept as the type the helper needs.
 */
public abstract class BaseContextHelper<T extends Context> {

    public T context;

    public BaseContextHelper(T context) {
        this.context = context;
    }
}
