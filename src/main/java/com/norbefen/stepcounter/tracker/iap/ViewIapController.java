/*
 * Controls a subscription offer panel inside an existing root view. It shows a price string and a
 * per-month suffix. Tapping close or subscribe hides the panel and then notifies an optional
 * ActionListener.
 */
package com.norbefen.stepcounter.tracker.iap;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseContextHelper;

public class ViewIapController extends BaseContextHelper<Context> {
    @BindView(R.id.tv_price)
    public TextView tvPrice;

    @BindView(R.id.tv_price_month)
    public TextView tvMonth;

    public String price;

    public View rootView;

    public ActionListener listener;

    public ViewIapController(Context context, View view, String price) {
        super(context);
        rootView = view;
        this.price = price;
        // The views are bound and filled from the constructor, so the price is visible as soon as
        // the controller exists.
        setupViews();
    }

    public void setupViews() {
        // Binding must happen before tvMonth and tvPrice are used below, since both fields start
        // out null.
        ButterKnife.bind(this, rootView);

        // The suffix is a slash followed by the string resource, so the price and suffix read
        // together as a price per period.
        String perMonth = "/" + context.getString(R.string.bu);
        tvMonth.setText(perMonth);
        updatePrice();
    }

    public final void updatePrice() {
        // This guard keeps the method from failing if it is called before binding has filled
        // tvPrice.
        if (tvPrice != null) {
            tvPrice.setText(price);
        }
    }

    @OnClick(R.id.tv_iap_close)
    public void clickClose() {
        // The panel is hidden before the listener is called. With no listener set, a tap only
        // hides the panel.
        rootView.setVisibility(View.GONE);
        if (listener != null)
            listener.onCloseClick();
    }

    @OnClick(R.id.tv_action_subs)
    public void clickSubs() {
        rootView.setVisibility(View.GONE);
        if (listener != null)
            listener.onSubscribeClick();
    }

    public interface ActionListener {
        void onCloseClick();

        void onSubscribeClick();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
