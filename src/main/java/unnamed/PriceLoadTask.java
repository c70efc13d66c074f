package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.iap.IapDialog;

/**
 * Puts the subscription's price into IapDialog's price text once Play Billing answers.
 */
public class PriceLoadTask implements BillingManager.PriceListener {

    public final IapDialog dialog;

    public PriceLoadTask(IapDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Context getContext() {
        return (Context) dialog.getContext();
    }

    @Override
    public void onPriceLoaded(String price) {
        if (dialog.tvPrice != null) {
            dialog.tvPrice.setText(price);
        }
    }
}
