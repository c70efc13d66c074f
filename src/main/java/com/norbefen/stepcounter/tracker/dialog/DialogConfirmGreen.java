/*
 * Shows a two-button confirmation dialog whose three TextViews are bound through ButterKnife
 * annotations and whose buttons report to a ConfirmListener. Either button first notifies the
 * listener, which may be null, and then dismisses the dialog.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialog;

public class DialogConfirmGreen extends BaseDialog<Context> {
    @BindView(R.id.tv_des)
    public TextView tvDescription;
    @BindView(R.id.tv_negative)
    public TextView tvNegative;
    @BindView(R.id.tv_positive)
    public TextView tvPositive;

    public ConfirmListener listener;

    public DialogConfirmGreen(Context context, ConfirmListener listener) {
        super(context, R.layout.ch);
        this.listener = listener;
    }

    /**
     * The views must already be bound or these calls hit null fields; note the positive text comes
     * before the negative one in the parameters.
     */
    public void setTexts(String description, String positiveText, String negativeText) {
        this.tvDescription.setText(description);
        this.tvNegative.setText(negativeText);
        this.tvPositive.setText(positiveText);
    }

    @OnClick(R.id.tv_negative)
    public void clickCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.tv_positive)
    public void clickSave() {
        if (listener != null) {
            listener.onSave();
        }
        dismiss();
    }

    public interface ConfirmListener {
        void onCancel();

        void onSave();
    }
}
