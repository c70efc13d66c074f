package unnamed;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts Unity Ads once and holds back work that needs it until the SDK answers. A failed start
 * releases that work too: its show call then meets the SDK's own failure, and each caller has a
 * way on from there.
 */
public final class UnityAdsHelper {

    public static final String GAME_ID = "YOUR_UNITY_GAME_ID";

    public static boolean started;
    public static boolean ready;
    public static final List<Runnable> waiting = new ArrayList<>();

    public static void init() {
        if (started) {
            return;
        }
        started = true;
        UnityAds.initialize(AdsInitializer.getInstance().context, GAME_ID, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                release();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                release();
            }
        });
    }

    /** Runs at once when the SDK has answered or was never started, else when it answers. */
    public static void runWhenReady(Runnable work) {
        if (ready || !started) {
            work.run();
        } else {
            waiting.add(work);
        }
    }

    public static void release() {
        ready = true;
        List<Runnable> work = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable runnable : work) {
            runnable.run();
        }
    }
}
