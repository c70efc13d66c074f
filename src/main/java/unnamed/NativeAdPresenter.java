/*
 * Builds and starts a calrevel native ad for the "timeline" placement directly in the constructor,
 * with itself as the listener. The passed adView is shown on load and hidden on failure.
 * Subscribers skip the build entirely and get the view hidden. The AdMob and FAN options are each
 * filled from AdConfig under the "nt_timeline" key and enabled by the "nt_timeline_live" key, with
 * AdConfig's priority passed along.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.calrevel.Channel;
import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.fan.FANNativeOptions;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.template.TemplateStyle;

import net.idik.lib.cipher.so.CipherClient;

/**
 * The timeline's native ad: loads a calrevel card ("timeline") into the given view as soon as it
 * is made. A subscriber gets no card; a load that fails hides it.
 */
public class NativeAdPresenter implements MatrixNativeAdListener {

    public final MatrixNativeAdView adView;

    public NativeAdPresenter(Activity activity, MatrixNativeAdView adView) {
        this.adView = adView;
        AdConfig config = AdConfig.getInstance();
        // Returns before any ad is requested, so for a subscriber no listener callback can later
        // show the view.
        if (AppPreferences.getInstance(activity).isSubscribed()) {
            adView.setVisibility(View.GONE);
            return;
        }
        try {
            // The whole build and load sit inside the try. If any step throws, the error is
            // printed and the view keeps whatever visibility it already had.
            new MatrixNativeAd.Builder(activity)
                    .setAdMobOptions(new AdMobNativeOptions.Builder()
                            .setAdUnitId(config.getAdMobId("nt_timeline", CipherClient.admob_nt_timeline()))
                            .setEnabled(config.isAdMobEnabled("nt_timeline_live"))
                            .setDeviceList(DeviceListProvider.getDeviceList())
                            .build())
                    .setFANOptions(new FANNativeOptions.Builder()
                            .setAdUnitId(config.getFanId("nt_timeline", CipherClient.fan_nt_timeline()))
                            .setEnabled(config.isFanEnabled("nt_timeline_live"))
                            .build())
                    .setAdView(adView, new NativeAdViewFactory(activity))
                    .setTemplateStyle(TemplateStyle.INFEED_2)
                    .setAdPriority(config.getAdPriority())
                    .setAdPlacementName("timeline")
                    .setListener(this)
                    .build()
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(GenericNativeAd ad) {
        // Visibility follows the latest callback, so a load that succeeds after an earlier failure
        // shows the view again.
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode) {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(GenericNativeAd ad) {
    }

    @Override
    public void onAdImpression(GenericNativeAd ad) {
    }
}
