/*
 * Builds one MatrixNativeAd with AdMob and FAN enabled, empty image loaders, a CTA corner option
 * and the INFEED_2 template, and records each listener call as a string. It checks that the
 * template views exist right after build() and that the screen's corner is kept. It then loads
 * once and expects exactly one failure, with the card already hidden when the listener hears of
 * it.
 */
package com.calrevel.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.calrevel.Channel;
import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.fan.FANNativeOptions;
import com.calrevel.nativead.template.TemplateStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A calrevel native card built the way the achievement and drink screens build it: the template is
 * inflated into the view at once, and a load that no channel fills collapses the card and tells
 * the screen's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrixNativeAdTest {

    @Test
    public void templateIsInflatedAndAnUnfilledLoadCollapsesTheCard() {
        // A started blank Activity gives the ad view and the builder a real context under
        // Robolectric.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatrixNativeAdView adView = new MatrixNativeAdView(activity);
        // Each listener call appends one string, so the final equality also checks the order and
        // count of calls.
        List<String> events = new ArrayList<>();
        MatrixNativeAd ad = new MatrixNativeAd.Builder(activity)
                .setAdMobOptions(new AdMobNativeOptions.Builder().setAdUnitId("admob-unit").setEnabled(true).build())
                .setFANOptions(new FANNativeOptions.Builder().setAdUnitId("fan-unit").setEnabled(true).build())
                .setAdView(adView, new MatrixNativeAdViewListener() {
                    @Override
                    public void loadIcon(String url, ImageView imageView) {
                    }

                    @Override
                    public void loadBanner(String url, ImageView imageView) {
                    }
                })
                .setTemplateOptions(new MatrixNativeAdViewOptions.Builder<>(activity)
                        .setCtaOptions(new CTAButtonOptions.Builder(activity).setCorner(3).build())
                        .build())
                .setTemplateStyle(TemplateStyle.INFEED_2)
                .setAdPlacementName("achievement")
                .setListener(new MatrixNativeAdListener() {
                    @Override
                    public void onAdLoaded(GenericNativeAd ad) {
                        events.add("loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode) {
                        // Visibility is read inside the callback, so the check sees the card as it
                        // is at the moment the screen is told.
                        events.add("failed " + errorCode + " card " + adView.getVisibility());
                    }

                    @Override
                    public void onAdClicked(GenericNativeAd ad) {
                    }

                    @Override
                    public void onAdImpression(GenericNativeAd ad) {
                    }
                })
                .build();

        assertNotNull(adView.titleView);
        assertNotNull(adView.ctaView);
        assertNotNull(adView.mediaView);
        // the option given by the screen wins over the template's default
        assertEquals(3, adView.templateStyle.getCtaOptions().getCorner());

        // The assertion right after load() expects the failure callback to have run before load()
        // returns.
        ad.load();

        // The code must match exactly, and GONE, unlike INVISIBLE, means the card takes no space
        // in the layout.
        assertEquals(List.of("failed 20181214 card " + View.GONE), events);
    }
}
