// Stand-in for TelleTra's native ad listener: every callback logs under the channel's tag.
package telletra.channelmanager.nativead;

import android.util.Log;

public class NativeAdListener<A> {
    public void onAdLoaded(A ad) {
        Log.d("GSTEP_AD", "native loaded " + ad);
    }

    public void onAdFailedToLoad(A ad, String message, int errorCode) {
        Log.d("GSTEP_AD", "native failed " + ad + " code " + errorCode + " " + message);
    }

    public void onAdImpression(A ad) {
        Log.d("GSTEP_AD", "native impression " + ad);
    }

    public void onAdClicked(A ad) {
        Log.d("GSTEP_AD", "native clicked " + ad);
    }
}
