/*
 * Lets the user pick public or private and reports the pick through PrivacyListener. updateView
 * seeds privacy and the icons from initialChoice and the optional done text. The two click
 * handlers move the checkmark and privacy together, and onSave passes privacy on before
 * dismissing.
 */
package com.norbefen.stepcounter.tracker.newsfeed.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialog;

public class ChoosePrivacyDialog extends BaseDialog<Context> {
    @BindView(R.id.iv_select_public)
    public ImageView ivPublic;
    @BindView(R.id.iv_select_private)
    public ImageView ivPrivate;
    @BindView(R.id.tv_done)
    public TextView tvDone;

    /**
     * Replaces the done label only when non-empty; null or an empty string keeps the layout's own
     * text.
     */
    public String text;
    // 1 = public, 0 = private
    public int privacy = 1;
    /**
     * Any value other than 1 preselects private, and each updateView run discards a clicked choice
     * in favour of this value.
     */
    public int initialChoice = 1;
    public PrivacyListener listener;

    public ChoosePrivacyDialog(Context context) {
        super(context, R.layout.cf);
    }

    public final void updateIcon(ImageView iv, boolean isSelected) {
        iv.setImageResource(isSelected ? R.drawable.ut : R.drawable.uu);
    }

    @Override
    public void setup() {
        updateView();
    }

    /**
     * Unselects both icons so that exactly one is selected once the caller marks its choice.
     */
    public final void clearSelection() {
        updateIcon(ivPublic, false);
        updateIcon(ivPrivate, false);
    }

    public final void updateView() {
        clearSelection();
        if (!TextUtils.isEmpty(text)) {
            tvDone.setText(text);
        }
        privacy = initialChoice;
        updateIcon(initialChoice == 1 ? ivPublic : ivPrivate, true);
    }

    @OnClick(R.id.view_private)
    public void onClickPrivate() {
        clearSelection();
        updateIcon(ivPrivate, true);
        privacy = 0;
    }

    @OnClick(R.id.view_public)
    public void onClickPublic() {
        clearSelection();
        updateIcon(ivPublic, true);
        privacy = 1;
    }

    @OnClick(R.id.tv_done)
    public void onSave() {
        // With no listener the pick is dropped, but the dialog still closes.
        if (listener != null) listener.onPrivacyChosen(privacy);
        dismissDialog();
    }

    public void setInitialChoice(int choice) {
        this.initialChoice = choice;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    public interface PrivacyListener {
        void onPrivacyChosen(int choice);
    }
}
