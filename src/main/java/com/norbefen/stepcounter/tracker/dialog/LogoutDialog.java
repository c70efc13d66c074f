/*
 * Shows a confirmation dialog with cancel and logout actions. A logout tap notifies an optional
 * LogoutListener and then closes the dialog; cancel only closes it. The description and action
 * text are written straight to the bound views.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialog;

public class LogoutDialog extends BaseDialog<Context> {

    @BindView(R.id.tv_des)
    public TextView tvDesDialog;
    @BindView(R.id.tv_logout)
    public TextView tvAction;

    public LogoutListener listener;

    public LogoutDialog(Context context) {
        super(context, R.layout.cq);
    }

    public void setListener(LogoutListener listener) {
        this.listener = listener;
    }

    /**
     * Writes to the bound view, so it must run after the views are bound; before that tvDesDialog
     * is still null.
     */
    public void setDescription(String erase_data) {
        tvDesDialog.setText(erase_data);
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        dismissDialog();
    }

    @OnClick(R.id.tv_logout)
    public void clickLogout() {
        if (listener != null) {
            listener.onLogout();
        }
        dismissDialog();
    }

    public void setActionText(String logout) {
        tvAction.setText(logout);
    }

    public interface LogoutListener {
        void onLogout();
    }
}
