// Stand-in for TelleTra's interstitial listener: every callback logs under the channel's tag.
package telletra.channelmanager.interstitial;

import android.util.Log;

public class InterAdListener<A> {
    public void onAdLoaded(A ad) {
        Log.d("GSTEP_AD", "inter loaded " + ad);
    }

    public void onAdFailedToLoad(A ad, String message, int errorCode) {
        Log.d("GSTEP_AD", "inter failed " + ad + " code " + errorCode + " " + message);
    }

    public void onAdDismissed(A ad) {
        Log.d("GSTEP_AD", "inter dismissed " + ad);
    }

    public void onAdImpression(A ad) {
        Log.d("GSTEP_AD", "inter impression " + ad);
    }

    public void onAdClicked(A ad) {
        Log.d("GSTEP_AD", "inter clicked " + ad);
    }
}
