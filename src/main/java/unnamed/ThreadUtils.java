package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main thread's handler and one background thread for short jobs. MainActivity calls init()
 * first; the run methods make them on first use too.
 */
public final class ThreadUtils {

    public static Handler mainHandler;
    public static ExecutorService background;

    public static synchronized void init() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (background == null) {
            background = Executors.newSingleThreadExecutor();
        }
    }

    /** Runs at once on the main thread, else posts there. */
    public static void runOnMain(Runnable runnable) {
        init();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnBackground(Runnable runnable) {
        init();
        background.execute(runnable);
    }
}
