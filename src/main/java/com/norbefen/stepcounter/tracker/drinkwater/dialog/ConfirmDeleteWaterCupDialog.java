/*
 * Confirmation dialog for deleting one cup. The caller stores the cup with setCup, then either
 * button notifies the optional listener and dismisses the dialog. The positive button passes back
 * whichever cup was set last, so one instance can be reused across cups.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.content.Context;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import unnamed.BaseDialog;
import unnamed.BufferConfig;

public class ConfirmDeleteWaterCupDialog extends BaseDialog<Context> {

    @BindView(R.id.tv_content)
    public CustomTextView tvContent;
    @BindView(R.id.tv_negative)
    public CustomTextView tvNegative;
    @BindView(R.id.tv_positive)
    public CustomTextView tvPositive;
    public BufferConfig cup;
    public OnDeleteConfirmListener listener;

    public ConfirmDeleteWaterCupDialog(Context context) {
        super(context, R.layout.cg);
    }

    public void setCup(BufferConfig cup) {
        this.cup = cup;
    }

    @OnClick(R.id.tv_negative)
    public void onNegativeClicked() {
        if (listener != null) listener.onDeleteCancelled();
        dismiss();
    }

    @OnClick(R.id.tv_positive)
    public void onPositiveClicked() {
        // The listener runs before dismiss, and it receives null if setCup was never called.
        if (listener != null) listener.onDeleteConfirmed(cup);
        dismiss();
    }

    public void setListener(OnDeleteConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteConfirmListener {
        void onDeleteConfirmed(BufferConfig cup);
        void onDeleteCancelled();
    }
}
