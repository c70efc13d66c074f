package unnamed;

import android.content.Context;

/**
 * Base of the presenters. The screen passes itself (or its context) and calls the lifecycle hooks
 * from its own lifecycle; destroy is the same as onDestroy.
 */
public abstract class BasePresenter<T extends Context> {

    public T activity;
    public T context;

    public BasePresenter(T context) {
        this.activity = context;
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void destroy() {
        onDestroy();
    }
}
