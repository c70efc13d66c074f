// Stand-in for the Unity Ads SDK: it starts with no ads, and showing one fails ("no fill") by throwing, the callers' failure path.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public final class UnityAds {
    private static boolean initialized;

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = true;
        if (listener != null) listener.onInitializationComplete();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        throw new IllegalStateException("Unity Ads: no fill for placement " + placementId);
    }

    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, INTERNAL_ERROR }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public enum UnityAdsInitializationError { INTERNAL_ERROR }
}
