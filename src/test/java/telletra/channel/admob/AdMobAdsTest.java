/*
 * Builds an AdMob interstitial and an AdMob native card with the same builder calls the screens
 * use, calls load(), then drains the main looper so the posted callbacks run before anything is
 * asserted. Each listener writes into a list, so the assertions check both which callbacks came
 * and how many. The native test reads the card's visibility inside the failure callback itself,
 * which proves the card's failed state is set before the listener is told.
 */
package telletra.channel.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telletra.channelmanager.interstitial.InterAdListener;
import telletra.channelmanager.nativead.NativeAdListener;
import telletra.channelmanager.nativead.NativeAdView;

/**
 * The AdMob placements as the screens build them, against the stand-in network that has no ads:
 * each load ends in the placement's failure path, which is what sends the screens to their
 * fallback (Unity for interstitials, a hidden card for natives).
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobAdsTest {

    @Test
    public void interstitialWithoutFillReachesTheFailureCallback() {
        // setup() takes the activity through create, start and resume, so it can act as the
        // context the ad builders need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AdMobInterAd ad = new AdMobInterAd.Builder(activity)
                .setAdUnitId("unit")
                .setEnabled(true)
                .setAdPlacementName("splash")
                .setListener(new InterAdListener<AdMobInterAd>() {
                    @Override
                    public void onAdLoaded(AdMobInterAd ad) {
                        events.add("loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(AdMobInterAd ad, String message, int errorCode) {
                        events.add("failed " + errorCode);
                    }
                })
                .build();

        // load() only starts the request; the failure arrives as posted work, so without the
        // idle() below the list would still be empty.
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();

        // The list must equal exactly one entry, so a "loaded" event or a second failure would
        // both fail the test.
        assertEquals(List.of("failed 3"), events);
        assertFalse(ad.isLoaded());
    }

    @Test
    public void nativeCardWithoutFillTakesItsFailedStateBeforeTheListenerHears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The card is made outside the builder so the callback below can read its visibility at
        // the moment it runs.
        NativeAdView card = new NativeAdView(activity);
        List<String> events = new ArrayList<>();
        new AdMobNativeAd.Builder(activity)
                .setEnabled(true)
                .setAdUnitId("unit")
                .setAdView(card, View.GONE)
                .setAdPlacementName("home")
                .setListener(new NativeAdListener<AdMobNativeAd>() {
                    @Override
                    public void onAdFailedToLoad(AdMobNativeAd ad, String message, int errorCode) {
                        // Visibility is read at callback time, not after the looper drains, so a
                        // card hidden only later would show up here as a different number.
                        events.add("failed " + errorCode + " card " + card.getVisibility());
                    }
                })
                .build()
                .load();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failed 3 card " + View.GONE), events);
    }
}
