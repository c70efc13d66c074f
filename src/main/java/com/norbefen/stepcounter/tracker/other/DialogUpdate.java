/*
 * A dialog fragment with a title, an HTML-formatted description and two buttons, configured
 * through chained setters that return the dialog. updateContent copies title and description into
 * the views only when bindView runs, so the setters must be called before the dialog is shown.
 */
package com.norbefen.stepcounter.tracker.other;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialogFragment;
import unnamed.AppUtils;

public class DialogUpdate extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_des)
    public TextView tvDes;

    public String title;
    public String description;
    public boolean cancelOutside;

    /**
     * May be null. Both buttons dismiss the dialog whether or not a listener is set.
     */
    public UpdateCallback listener;

    public final void updateContent() {
        tvTitle.setText(title);
        // The description goes through AppUtils.fromHtml rather than being set as plain text.
        tvDes.setText(AppUtils.fromHtml(description));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.d4;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
        // Binding has to come first, because tvTitle and tvDes stay null until ButterKnife fills
        // them.
        updateContent();
    }

    @Override
    public float getDimAmount() {
        return 0.5f;
    }

    /**
     * The dialog is dismissed before the callback runs, so the callback cannot rely on it still
     * being shown.
     */
    @OnClick({R.id.tv_submit})
    public void clickUpdate() {
        dismiss();
        if (listener != null) {
            listener.onUpdate();
        }
    }

    @OnClick({R.id.tv_not_now})
    public void clickLater() {
        dismiss();
        if (listener != null) {
            listener.onLater();
        }
    }

    public DialogUpdate setDescription(String description) {
        this.description = description;
        return this;
    }

    public DialogUpdate setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public boolean getCancelOutside() {
        return this.cancelOutside;
    }

    /**
     * When this is never called, getCancelOutside reports false.
     */
    public DialogUpdate setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public DialogUpdate setListener(UpdateCallback listener) {
        this.listener = listener;
        return this;
    }

    public interface UpdateCallback {
        void onUpdate();

        void onLater();
    }
}
