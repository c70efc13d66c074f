/*
 * Callable that, when run, passes its stored owner and key to the static GmsClientHolder.get and
 * returns whatever that yields, so the lookup can be deferred or handed to an executor.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class KeyedCallable implements Callable {
    public final GmsClientHolder owner;
    public final String key;

    public KeyedCallable(GmsClientHolder owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object call() throws Exception {
        return GmsClientHolder.get(this.owner, this.key);
    }
}
