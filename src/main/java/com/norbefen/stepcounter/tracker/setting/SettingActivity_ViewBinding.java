/*
 * Connects a SettingActivity to the views of its inflated layout in Butter Knife's generated
 * style. The constructor looks up each required view by id, stores it in the activity's fields and
 * attaches click listeners that forward to the activity's handler methods. Views with a click
 * handler are also kept in this binder's own fields so that unbind can detach their listeners.
 * unbind may run only once: it clears the activity's view fields and listeners, and a second call
 * throws.
 */
package com.norbefen.stepcounter.tracker.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the binding as already released.
     */
    public SettingActivity target;

    /**
     * These fields exist only so unbind can remove the listeners; each holds the view found for
     * one clickable id, even where the activity also holds that view under a narrower type.
     */
    public View enableNotifyView;
    public View enableGfitView;
    public View removeAdsView;
    public View syncDrinkWaterView;
    public View facebookView;
    public View fixTrackingStopView;
    public View restoreDataView;
    public View notificationStepView;
    public View createShortcutView;
    public View smartWatchView;
    public View enableCountStepView;
    public View changeLanguageView;
    public View measureUnitView;
    public View dailyGoalsView;
    public View fixStopStepCounterView;
    public View aboutView;

    /**
     * The source must be a view that contains every id used here. A missing id or a view of the
     * wrong type throws an IllegalStateException naming the field or method from the description
     * string, so layout edits must keep these ids and types.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Reused for every clickable view, which repeats the same lookup, store and listener steps
        // block by block.
        View view;
        target.swEnableNotify = Utils.findRequiredViewAsType(source,
                R.id.sw_enable_noti, "field 'swEnableNotify'",
                androidx.appcompat.widget.SwitchCompat.class);
        target.swEnableStep = Utils.findRequiredViewAsType(source, R.id.sw_enable_count_step,
                "field 'swEnableStep'",
                androidx.appcompat.widget.SwitchCompat.class);
        // Bound as a TextView, so the layout view with this id only needs to be a TextView or a
        // subclass of it.
        target.tvSwitchGFit = Utils.findRequiredViewAsType(source, R.id.sw_enable_gl_fit,
                "field 'tvSwitchGFit'", TextView.class);

        // Lookup and cast are split when a view both fills a field and gets a click handler: the
        // raw view is kept for unbind and the activity field gets the ViewGroup-typed reference.
        view = Utils.findRequiredView(source, R.id.layout_enable_notify,
                "field 'viewEnableNotify' and method 'clickEnableNotify'");
        target.viewEnableNotify = Utils.castView(view, R.id.layout_enable_notify,
                "field 'viewEnableNotify'", ViewGroup.class);
        enableNotifyView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
        // so a quick double tap invokes clickEnableNotify once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEnableNotify();
            }
        });

        view = Utils.findRequiredView(source, R.id.view_enable_gfit,
                "field 'viewEnableGfit' and method 'clickToggleGoogleFit'");
        target.viewEnableGfit = Utils.castView(view, R.id.view_enable_gfit, "field " +
                "'viewEnableGfit'", ViewGroup.class);
        enableGfitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToggleGoogleFit();
            }
        });

        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'",
                TextView.class);
        target.tvStepGoal = Utils.findRequiredViewAsType(source, R.id.tv_step_goal,
                "field 'tvStepGoal'", TextView.class);

        // viewRemoveAds is typed as a plain View, so the found view is stored directly with no
        // cast.
        view = Utils.findRequiredView(source, R.id.view_remove_ads, "field " +
                "'viewRemoveAds' and method " +
                "'clickRemoveAds'");
        target.viewRemoveAds = view;
        removeAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRemoveAds();
            }
        });

        target.tvSubscriptionTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_subscription_title, "field 'tvSubscriptionTitle'", TextView.class);

        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_change_language,
                "field 'tvLanguage'", TextView.class);

        target.tvLastSyncData = Utils.findRequiredViewAsType(source, R.id.tv_time_last_sync,
                "field 'tvLastSyncData'", TextView.class);
        target.ivLogoDrive = Utils.findRequiredViewAsType(source, R.id.iv_logo_drive,
                "field 'ivLogoDrive'", ImageView.class);
        target.ivSyncingData = Utils.findRequiredViewAsType(source, R.id.iv_syncing_data,
                "field 'ivSyncingData'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.view_sync_drink_water_data, "field " +
                "'viewSyncDrinkWaterData' and method " +
                "'clickSyncData'");
        target.viewSyncDrinkWaterData = Utils.castView(view, R.id.view_sync_drink_water_data,
                "field 'viewSyncDrinkWaterData'", ViewGroup.class);
        syncDrinkWaterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSyncData();
            }
        });

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);

        target.layoutIAP = Utils.findRequiredViewAsType(source, R.id.layout_home_iap,
                "field 'layoutIAP'", ViewGroup.class);

        view = Utils.findRequiredView(source, R.id.tv_like_facebook, "field 'tvFacebook' and " +
                "method 'clickOpenFanpage'");
        target.tvFacebook = Utils.castView(view, R.id.tv_like_facebook, "field 'tvFacebook'",
                TextView.class);
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOpenFanpage();
            }
        });

        target.tvGlobalComm = Utils.findRequiredViewAsType(source, R.id.tv_global_comm,
                "field 'tvGlobalComm'", TextView.class);
        target.tvThaiLandComm = Utils.findRequiredViewAsType(source, R.id.tv_thailand_comm,
                "field 'tvThaiLandComm'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_fix_tracking_stop, "field " +
                "'tvFixTrackingStop' and " +
                "method 'clickFixStopWorkoutTracking'");
        target.tvFixTrackingStop = Utils.castView(view, R.id.tv_fix_tracking_stop,
                "field 'tvFixTrackingStop'", TextView.class);
        fixTrackingStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFixStopWorkoutTracking();
            }
        });

        target.tvNotificationType = Utils.findRequiredViewAsType(source,
                R.id.tv_notification_type, "field 'tvNotificationType'", TextView.class);

        view = Utils.findRequiredView(source, R.id.view_restore_data,
                "field 'viewRestoreData' and " +
                        "method 'openDialogRecommendSyncData'");
        target.viewRestoreData = Utils.castView(view, R.id.view_restore_data,
                "field 'viewRestoreData'", ViewGroup.class);
        restoreDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDialogRecommendSyncData();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_notification_step,
                "field 'layoutNotificationStep' and method " +
                        "'notificationTypeClick'");
        target.layoutNotificationStep = Utils.castView(view, R.id.layout_notification_step,
                "field 'layoutNotificationStep'", ViewGroup.class);
        notificationStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.notificationTypeClick();
            }
        });

        // SyncStepDataView is a custom view class; the layout must declare that class or a
        // subclass at this id, or the cast fails at binding time.
        target.viewSyncDataStep = Utils.findRequiredViewAsType(source, R.id.view_sync_step_data,
                "field 'viewSyncDataStep'", SyncStepDataView.class);

        // The views from here on carry only click handlers: no activity field receives them, and
        // the binder's fields are the only references unbind uses to detach their listeners.
        view = Utils.findRequiredView(source, R.id.tv_create_shortcut, "method 'clickShortcut'");
        createShortcutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShortcut();
            }
        });

        view = Utils.findRequiredView(source, R.id.view_smartwatch, "method 'openSmartWatch'");
        smartWatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSmartWatch();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_enable_count_step,
                "method 'clickEnableCountStep'");
        enableCountStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEnableCountStep();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_change_language,
                "method 'clickChangeLanguage'");
        changeLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChangeLanguage();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_measure_unit,
                "method 'clickChangeMeasureUnit'");
        measureUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChangeMeasureUnit();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_daily_goals, "method " +
                "'clickChangeDailyGoals'");
        dailyGoalsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChangeDailyGoals();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_fix_stop_step_counter,
                "method 'clickFixStopStepCounter'");
        fixStopStepCounterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFixStopStepCounter();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_about, "method 'clickAbout'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAbout();
            }
        });
    }

    /**
     * Releases the binding in three steps: mark it released, null the activity's view fields, then
     * detach and drop the listeners, which reach the activity through the captured target.
     */
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call is caught by the check above even if a
        // later step throws.
        this.target = null;

        // Nulled so the activity stops holding views after unbinding; any later access in the
        // activity sees null.
        target.swEnableNotify = null;
        target.swEnableStep = null;
        target.tvSwitchGFit = null;
        target.viewEnableNotify = null;
        target.viewEnableGfit = null;
        target.tvUnit = null;
        target.tvStepGoal = null;
        target.viewRemoveAds = null;
        target.tvSubscriptionTitle = null;
        target.tvLanguage = null;
        target.tvLastSyncData = null;
        target.ivLogoDrive = null;
        target.ivSyncingData = null;
        target.viewSyncDrinkWaterData = null;
        target.toolbar = null;
        target.layoutIAP = null;
        target.tvFacebook = null;
        target.tvGlobalComm = null;
        target.tvThaiLandComm = null;
        target.tvFixTrackingStop = null;
        target.tvNotificationType = null;
        target.viewRestoreData = null;
        target.layoutNotificationStep = null;
        target.viewSyncDataStep = null;

        // The constructor assigns each of these binder fields unconditionally, so none is null on
        // the first unbind.
        enableNotifyView.setOnClickListener(null);
        enableNotifyView = null;
        enableGfitView.setOnClickListener(null);
        enableGfitView = null;
        removeAdsView.setOnClickListener(null);
        removeAdsView = null;
        syncDrinkWaterView.setOnClickListener(null);
        syncDrinkWaterView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        fixTrackingStopView.setOnClickListener(null);
        fixTrackingStopView = null;
        restoreDataView.setOnClickListener(null);
        restoreDataView = null;
        notificationStepView.setOnClickListener(null);
        notificationStepView = null;
        createShortcutView.setOnClickListener(null);
        createShortcutView = null;
        smartWatchView.setOnClickListener(null);
        smartWatchView = null;
        enableCountStepView.setOnClickListener(null);
        enableCountStepView = null;
        changeLanguageView.setOnClickListener(null);
        changeLanguageView = null;
        measureUnitView.setOnClickListener(null);
        measureUnitView = null;
        dailyGoalsView.setOnClickListener(null);
        dailyGoalsView = null;
        fixStopStepCounterView.setOnClickListener(null);
        fixStopStepCounterView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
    }
}
