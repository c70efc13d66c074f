/*
 * At construction it builds a calrevel native ad with AdMob and Facebook unit ids and switches
 * from AdConfig. It starts loading that ad into an ad view placed first in the given layout, which
 * it hides at once. ready becomes true on the first answer, loaded or failed, or when building
 * throws, so callers can tell a pending load from a settled one. isAdLoaded then says whether
 * there is an ad to show, and show, cancel and isShowing only set or read the layout's visibility.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
 * The exit ad of the main screen: a calrevel native card ("exit_app") loaded into the exit layout
 * when the screen opens, and that layout shown when the user leaves with an ad loaded. The layout
 * stays hidden until then.
 */
public class AdsHelper implements MatrixNativeAdListener {

    public final ViewGroup layout;
    public MatrixNativeAd nativeAd;
    /** Set once the load has an answer, an ad or a failure. */
    public boolean ready;

    public AdsHelper(Activity activity, ViewGroup layout) {
        this.layout = layout;
        // Hidden before loading, so the card stays off screen until show() is called.
        layout.setVisibility(View.GONE);
        AdConfig config = AdConfig.getInstance();
        MatrixNativeAdView adView = new MatrixNativeAdView(activity);
        // Index 0 puts the ad view before any children the layout already holds.
        layout.addView(adView, 0);
        try {
            nativeAd = new MatrixNativeAd.Builder(activity)
                    .setAdMobOptions(new AdMobNativeOptions.Builder()
                            .setAdUnitId(config.getAdMobId("nt_exit_app", CipherClient.admob_nt_exit_app()))
                            .setEnabled(config.isAdMobEnabled("nt_exit_app_live"))
                            .setDeviceList(DeviceListProvider.getDeviceList())
                            .build())
                    .setFANOptions(new FANNativeOptions.Builder()
                            .setAdUnitId(config.getFanId("nt_exit_app", CipherClient.fan_nt_exit_app()))
                            .setEnabled(config.isFanEnabled("nt_exit_app_live"))
                            .build())
                    .setAdView(adView, new NativeAdViewFactory(activity))
                    .setTemplateStyle(TemplateStyle.INFEED_4_NEW)
                    .setAdPriority(config.getAdPriority())
                    .setAdPlacementName("exit_app")
                    .setListener(this)
                    .build();
            // The result arrives later through onAdLoaded or onAdFailedToLoad on this listener.
            nativeAd.load();
        } catch (Exception e) {
            e.printStackTrace();
            // A build or load that throws still counts as settled, so isReady turns true; if the
            // builder threw, nativeAd stays null.
            ready = true;
        }
    }

    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    public void cancel() {
        layout.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return layout.getVisibility() == View.VISIBLE;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isAdLoaded() {
        // The null check covers a builder that threw in the constructor.
        return nativeAd != null && nativeAd.isAdLoaded();
    }

    @Override
    public void onAdLoaded(GenericNativeAd ad) {
        ready = true;
    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode) {
        // A failure also settles ready, while isAdLoaded stays false.
        ready = true;
    }

    @Override
    public void onAdClicked(GenericNativeAd ad) {
    }

    @Override
    public void onAdImpression(GenericNativeAd ad) {
    }
}
