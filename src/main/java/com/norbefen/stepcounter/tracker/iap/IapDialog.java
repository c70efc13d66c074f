/*
 * Shows a subscription offer dialog. createView inflates layout bl, then binds tvPrice and the two
 * click handlers through ButterKnife, and then starts a price query that is given this dialog. The
 * subscribe action calls the optional listener and then dismisses; the close button only
 * dismisses.
 */
package com.norbefen.stepcounter.tracker.iap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialog;
import unnamed.BillingManager;
import unnamed.PriceLoadTask;

public class IapDialog extends BaseDialog {


    public IapDialog(Context context) {
        super(context);
    }

    @BindView(R.id.tv_price)
    public TextView tvPrice;


    public SubscribeListener listener;

    public void setListener(SubscribeListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.bl, null);
        // Binding runs before loadPrice, so tvPrice is already assigned when the price query
        // starts.
        ButterKnife.bind(this, contentView);
        loadPrice();
        return contentView;
    }

    @OnClick(R.id.iv_close)
    public void clickClose() {
        dismiss();
    }

    @OnClick(R.id.tv_action_subs)
    public void clickSubs() {
        // The listener is optional; when none is set, tapping subscribe still closes the dialog.
        if (listener != null) {
            listener.onSubscribe();
        }
        dismiss();
    }


    public final void loadPrice() {
        BillingManager.getInstance().queryPrice(new PriceLoadTask(this));
    }

    public interface SubscribeListener {
        void onSubscribe();
    }
}
