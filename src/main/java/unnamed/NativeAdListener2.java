/*
 * Shows or hides ReminderDrinkActivity's viewAdBoundStyle2 as the calrevel native ad loads or
 * fails. Click and impression callbacks are empty.
 */
package unnamed;

import android.view.View;

import com.calrevel.Channel;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.norbefen.stepcounter.tracker.drinkwater.reminder.ReminderDrinkActivity;

/**
 * The drink reminder's native ad: its area shows once an ad loads and is hidden when none does.
 */
public class NativeAdListener2 implements MatrixNativeAdListener {
    public final ReminderDrinkActivity activity;

    public NativeAdListener2(ReminderDrinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(GenericNativeAd ad) {
        // Both visibility callbacks check the view field for null first, so a callback that comes
        // while the field is unset is ignored.
        if (activity.viewAdBoundStyle2 != null) activity.viewAdBoundStyle2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode) {
        if (activity.viewAdBoundStyle2 != null) activity.viewAdBoundStyle2.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(GenericNativeAd ad) {
    }

    @Override
    public void onAdImpression(GenericNativeAd ad) {
    }
}
