/*
 * Lets the user pick between the default and a custom step-count notification style and saves the
 * choice to AppPreferences. refreshView loads the stored choice into two radio buttons, and clicks
 * on either row set both buttons so exactly one stays checked. Save writes the choice and logs an
 * analytics event. When step counting and its notification are both enabled, it also asks
 * PedometerService to rebuild its notification and then calls the listener.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.service.PedometerService;

import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.BaseDialog;

public class DialogNotificationType extends BaseDialog<Context> {
    public final OnActionListener listener;

    @BindView(R.id.radio_notification_default)
    public RadioButton radioDefault;
    @BindView(R.id.radio_notification_custom)
    public RadioButton radioCustom;

    public final AppPreferences settings;

    public DialogNotificationType(Context context, OnActionListener mListener) {
        super(context, R.layout.cr);
        this.listener = mListener;
        this.settings = AppPreferences.getInstance(getContext());
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void refreshView() {
        // A true preference checks the default button and clears the custom one; false does the
        // reverse.
        boolean isDefault = AppPreferences.getInstance(getContext()).isNotificationDef();
        radioDefault.setChecked(isDefault);
        radioCustom.setChecked(!isDefault);
    }

    @OnClick({R.id.tv_save, R.id.tv_cancel})
    public void onViewActionClicked(View view) {
        // Cancel has no case, so it goes straight to dismiss; Save also ends there after its work.
        switch (view.getId()) {
            case R.id.tv_save:
                settings.setNotificationDef(radioDefault.isChecked());
                // The event name becomes STYLE_NOTIFY_DEFAULT or STYLE_NOTIFY_CUSTOM to match the
                // saved choice.
                String data = !radioDefault.isChecked() ? "CUSTOM" : "DEFAULT";
                String eventName = "STYLE_NOTIFY_" + data;
                Analytics.getInstance().logEvent(new StringBuilder().append(eventName).toString());
                // The listener is called only when the service was told to rebuild the
                // notification; otherwise Save just closes the dialog and onConfirm is not called.
                if (settings.isEnableNotifyCountStep() && settings.isEnableCountStep()) {
                    Intent serviceIntent = new Intent(getContext(), PedometerService.class);
                    serviceIntent.setAction("action_create_notification");
                    getContext().startService(serviceIntent);
                    listener.onConfirm();
                }
        }
        dismiss();
    }

    @OnClick({R.id.view_notification_default, R.id.view_notification_custom})
    public void onViewTypeClicked(View view) {
        switch (view.getId()) {
            case R.id.view_notification_default:
                radioDefault.setChecked(true);
                radioCustom.setChecked(false);
                break;
            case R.id.view_notification_custom:
                radioDefault.setChecked(false);
                radioCustom.setChecked(true);
                break;
        }
    }

    public interface OnActionListener {
        void onConfirm();
    }
}
