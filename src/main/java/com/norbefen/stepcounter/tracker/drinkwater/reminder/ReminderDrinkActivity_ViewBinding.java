/*
 * Connects ReminderDrinkActivity's ad containers, reminder layout and settings button to views
 * found in the inflated layout. It also wires both reminder buttons to click listeners built from
 * this binding and the activity. unbind clears the activity's fields, removes both listeners and
 * drops its own view references; a second call throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.drinkwater.reminder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrevel.nativead.MatrixNativeAdView;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ReminderDrinkClickListener;
import unnamed.ReminderSettingClickListener;

public class ReminderDrinkActivity_ViewBinding implements Unbinder {
    public ReminderDrinkActivity target;

    /**
     * Both click views are kept so unbind can detach the listeners set on them.
     */
    public View viewReminderClickView;
    public View viewDrinkClickView;

    public ReminderDrinkActivity_ViewBinding(final ReminderDrinkActivity target, View source) {
        this.target = target;

        target.viewAdBoundStyle2 = Utils.findRequiredView(source, R.id.layout_reminder_ads2, "field 'viewAdBoundStyle2'");
        target.layoutAd2 = Utils.findRequiredViewAsType(source, R.id.layout_ad2, "field 'layoutAd2'", MatrixNativeAdView.class);
        target.layoutReminder = Utils.findRequiredViewAsType(source, R.id.view_drink_reminder, "field 'layoutReminder'", ViewGroup.class);

        // The settings button is found once as a plain View and then cast to TextView for the
        // btSetting field; the same view gets the click listener.
        View viewReminder = Utils.findRequiredView(source, R.id.bt_reminder_setting, "field 'btSetting' and method 'onViewClicked'");
        target.btSetting = Utils.castView(viewReminder, R.id.bt_reminder_setting, "field 'btSetting'", TextView.class);
        viewReminderClickView = viewReminder;
        viewReminder.setOnClickListener(new ReminderSettingClickListener(this, target));

        // The drink button has no field on the activity, only a click listener.
        viewDrinkClickView = Utils.findRequiredView(source, R.id.bt_reminder_drink, "method 'onViewClicked'");
        viewDrinkClickView.setOnClickListener(new ReminderDrinkClickListener(this, target));
    }

    @Override
    public void unbind() {
        ReminderDrinkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewAdBoundStyle2 = null;
        target.layoutAd2 = null;
        target.layoutReminder = null;
        target.btSetting = null;

        // Listeners are removed before the references are dropped, so the buttons stop holding
        // this binding.
        viewReminderClickView.setOnClickListener(null);
        viewReminderClickView = null;
        viewDrinkClickView.setOnClickListener(null);
        viewDrinkClickView = null;
    }
}
