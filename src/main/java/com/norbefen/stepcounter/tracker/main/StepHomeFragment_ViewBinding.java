/*
 * Connects a StepHomeFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view by id in the given root, stores it in the matching field
 * of the fragment, and for tappable views installs a click listener that calls a fragment method.
 * Views that carry a listener are also kept in this object's own fields, so that unbind can remove
 * those listeners. The intended order is construct once after the layout exists, then call unbind
 * exactly once; a second unbind throws.
 */
package com.norbefen.stepcounter.tracker.main;

import telletra.channelmanager.nativead.NativeAdView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.promotion.view.WPNativeView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.circleprogress.CircleProgress;

public class StepHomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind, and unbind uses
     * null here to detect that it already ran.
     */
    public StepHomeFragment target;

    /**
     * Each View field below holds a view that received a click listener, so unbind can detach it.
     * Some of them, such as the info icon or the notification centre, have no matching field on
     * the fragment and are reachable only through this object.
     */
    public View viewCpbHomeStep;

    public View viewBtHomeEnable;

    public View viewTvDrink;

    public View viewDrink;

    public View viewTvSyncDataStep;

    public View viewIvInfo;

    public View viewNotifyCenter;

    public View viewClickSyncDataStep;

    public View viewBnHistoryEx;

    public View viewClick;

    public View viewHomeStep;

    public View viewHomeProgress;

    public View viewActionRate;

    public View viewStatisticTop;

    public View viewWalking;

    public View viewRunning;

    public View viewCycling;

    /**
     * Every id used below must exist in the view tree under source, with a compatible type. A
     * missing id or a wrong type makes the lookup throw, and that lookup's description string
     * names the field or method involved. Field lookups come first and listener wiring second, so
     * one failure stops binding before later listeners are set.
     */
    public StepHomeFragment_ViewBinding(final StepHomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType does the lookup and the cast in one step. A failure throws
        // instead of leaving the fragment field null.
        target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tvSteps'", TextView.class);
        target.tvGoalsDaily = Utils.findRequiredViewAsType(source, R.id.tv_goals_daily, "field 'tvGoalsDaily'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
        target.tvCalories = Utils.findRequiredViewAsType(source, R.id.tv_calories, "field 'tvCalories'", TextView.class);
        target.tvTimeActive = Utils.findRequiredViewAsType(source, R.id.tv_time_active, "field 'tvTimeActive'", TextView.class);
        // The local view is reused for each clickable lookup. For the progress circle the raw view
        // is found once, cast into the fragment field, and kept in viewCpbHomeStep for unbind. All
        // three steps share the same instance.
        view = Utils.findRequiredView(source, R.id.cpb_home_step, "field 'cpbHomeStep' and method 'showDialogChangeGoal'");
        target.cpbHomeStep = Utils.castView(view, R.id.cpb_home_step, "field 'cpbHomeStep'", CircleProgress.class);
        viewCpbHomeStep = view;
        // The debouncing listener ignores a second click that arrives before an earlier one has
        // been handled. A fast double tap therefore opens the goal dialog once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialogChangeGoal();
            }
        });
        // Assigned as a plain View with no cast, so any widget type at this id satisfies the
        // binding.
        target.viewHomeDisable = Utils.findRequiredView(source, R.id.view_home_disable, "field 'viewHomeDisable'");
        // The enable button is both a fragment field, typed as TextView, and a click target that
        // calls enableStep.
        view = Utils.findRequiredView(source, R.id.bt_home_enable, "field 'btHomeEnable' and method 'enableStep'");
        target.btHomeEnable = Utils.castView(view, R.id.bt_home_enable, "field 'btHomeEnable'", TextView.class);
        viewBtHomeEnable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enableStep();
            }
        });
        target.placeHolderStep = Utils.findRequiredViewAsType(source, R.id.place_holder_step, "field 'placeHolderStep'", RecyclerView.class);
        target.layoutPlaceStep = Utils.findRequiredView(source, R.id.layout_place_step, "field 'layoutPlaceStep'");
        // The ad container must be a NativeAdView and its root a ViewGroup. A layout that uses
        // another widget at either id fails here with a cast error.
        target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.layout_ad_container_home, "field 'nativeAdView'", NativeAdView.class);
        target.layoutAdRoot = Utils.findRequiredViewAsType(source, R.id.layout_ads_root, "field 'layoutAdRoot'", ViewGroup.class);
        target.ivCup = Utils.findRequiredViewAsType(source, R.id.iv_cup, "field 'ivCup'", ImageView.class);
        target.tvTotalWaterIntakeToday = Utils.findRequiredViewAsType(source, R.id.tv_total_water_intake_today, "field 'tvTotalWaterIntakeToday'", TextView.class);
        target.viewNewNotify = Utils.findRequiredView(source, R.id.view_new_notify, "field 'viewNewNotify'");
        target.tvNumberNotify = Utils.findRequiredViewAsType(source, R.id.tv_number_notify, "field 'tvNumberNotify'", TextView.class);
        target.tvValueStreak = Utils.findRequiredViewAsType(source, R.id.tv_value_streak, "field 'tvValueStreak'", TextView.class);
        target.tvValueWalking = Utils.findRequiredViewAsType(source, R.id.tv_value_walking, "field 'tvValueWalking'", TextView.class);
        target.tvValueRunning = Utils.findRequiredViewAsType(source, R.id.tv_value_running, "field 'tvValueRunning'", TextView.class);
        target.tvValueCycling = Utils.findRequiredViewAsType(source, R.id.tv_value_cycling, "field 'tvValueCycling'", TextView.class);
        target.tvBestStreak = Utils.findRequiredViewAsType(source, R.id.tv_best_streak, "field 'tvBestStreak'", TextView.class);
        target.layoutExerciseWithHistory = Utils.findRequiredView(source, R.id.layout_exercise_with_history, "field 'layoutExerciseWithHistory'");
        target.tvBnExTitle = Utils.findRequiredViewAsType(source, R.id.tv_bn_title, "field 'tvBnExTitle'", TextView.class);
        target.tvBnDistance = Utils.findRequiredViewAsType(source, R.id.tv_bn_distance, "field 'tvBnDistance'", TextView.class);
        target.tvBnDistanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_bn_distance_title, "field 'tvBnDistanceTitle'", TextView.class);
        target.ivBnAction = Utils.findRequiredViewAsType(source, R.id.iv_bn_action, "field 'ivBnAction'", ImageView.class);
        target.tvBnTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_bn_time_start, "field 'tvBnTimeStart'", TextView.class);
        target.tvBnTime = Utils.findRequiredViewAsType(source, R.id.tv_bn_time, "field 'tvBnTime'", TextView.class);
        target.tvBnPaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_bn_pace_title, "field 'tvBnPaceTitle'", TextView.class);
        target.tvBnPace = Utils.findRequiredViewAsType(source, R.id.tv_bn_pace, "field 'tvBnPace'", TextView.class);
        target.tvBnElev = Utils.findRequiredViewAsType(source, R.id.tv_bn_elev, "field 'tvBnElev'", TextView.class);
        // The sync area is typed as a ViewGroup for the fragment. The separate tappable views
        // wired further down call clickSyncDataStep.
        target.viewSyncDataStep = Utils.findRequiredViewAsType(source, R.id.view_sync_data_step, "field 'viewSyncDataStep'", ViewGroup.class);
        target.nativeViewPromo = Utils.findRequiredViewAsType(source, R.id.nativeViewPromo, "field 'nativeViewPromo'", WPNativeView.class);
        target.viewRate = Utils.findRequiredView(source, R.id.viewRate, "field 'viewRate'");
        // From here on the views only receive listeners and are not stored on the fragment. The
        // local field is the sole reference that unbind can use.
        view = Utils.findRequiredView(source, R.id.iv_info, "method 'clickInfo'");
        viewIvInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_notify_center, "method 'clickNotifyCenter'");
        viewNotifyCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNotifyCenter();
            }
        });
        // view_drink and tv_drink call different fragment methods, viewDrinkWater and clickDrink,
        // even though both relate to drinking water.
        view = Utils.findRequiredView(source, R.id.view_drink, "method 'viewDrinkWater'");
        viewDrink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewDrinkWater();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_drink, "method 'clickDrink'");
        viewTvDrink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDrink();
            }
        });
        // This text view and view_click_sync_data_step, bound next, both call clickSyncDataStep. A
        // tap on either one triggers the same sync action.
        view = Utils.findRequiredView(source, R.id.tv_sync_data_step, "method 'clickSyncDataStep'");
        viewTvSyncDataStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSyncDataStep();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_click_sync_data_step, "method 'clickSyncDataStep'");
        viewClickSyncDataStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSyncDataStep();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bn_history_ex, "method 'clickHistoryExercise'");
        viewBnHistoryEx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHistoryExercise();
            }
        });
        // view_click calls clickLatestHistoryExercise, while tv_bn_history_ex above calls
        // clickHistoryExercise. These are two separate entry points into exercise history.
        view = Utils.findRequiredView(source, R.id.view_click, "method 'clickLatestHistoryExercise'");
        viewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLatestHistoryExercise();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_home_step, "method 'clickStepThisWeek'");
        viewHomeStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStepThisWeek();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_home_progress, "method 'clickWaveProgress'");
        viewHomeProgress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWaveProgress();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action_rate, "method 'openRate'");
        viewActionRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openRate();
            }
        });
        // The top statistics icon gets its own handler, separate from the weekly step layout
        // handler bound above.
        view = Utils.findRequiredView(source, R.id.iv_statistic_top, "method 'clickStatisticTop'");
        viewStatisticTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStatisticTop();
            }
        });
        // Walking, running and cycling share the handler exerciseConfig. Unlike the other
        // handlers, it receives the tapped view v, so the single method is told which of the three
        // views was clicked.
        view = Utils.findRequiredView(source, R.id.view_walking, "method 'exerciseConfig'");
        viewWalking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exerciseConfig(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_running, "method 'exerciseConfig'");
        viewRunning = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exerciseConfig(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_cycling, "method 'exerciseConfig'");
        viewCycling = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exerciseConfig(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so the field resets below
        // still reach the fragment.
        StepHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target does not stop the click listeners. They captured the constructor's
        // final target parameter, which is why each listener is removed explicitly further down.
        this.target = null;

        // Nulling the fragment's view fields means the fragment no longer refers to views of a
        // layout that is being torn down. Fragment code that touches these fields after unbind
        // will see null.
        target.tvSteps = null;
        target.tvGoalsDaily = null;
        target.tvDistance = null;
        target.tvDistanceUnit = null;
        target.tvCalories = null;
        target.tvTimeActive = null;
        target.cpbHomeStep = null;
        target.viewHomeDisable = null;
        target.btHomeEnable = null;
        target.placeHolderStep = null;
        target.layoutPlaceStep = null;
        target.nativeAdView = null;
        target.layoutAdRoot = null;
        target.ivCup = null;
        target.tvTotalWaterIntakeToday = null;
        target.viewNewNotify = null;
        target.tvNumberNotify = null;
        target.tvValueStreak = null;
        target.tvValueWalking = null;
        target.tvValueRunning = null;
        target.tvValueCycling = null;
        target.tvBestStreak = null;
        target.layoutExerciseWithHistory = null;
        target.tvBnExTitle = null;
        target.tvBnDistance = null;
        target.tvBnDistanceTitle = null;
        target.ivBnAction = null;
        target.tvBnTimeStart = null;
        target.tvBnTime = null;
        target.tvBnPaceTitle = null;
        target.tvBnPace = null;
        target.tvBnElev = null;
        target.viewSyncDataStep = null;
        target.nativeViewPromo = null;
        target.viewRate = null;

        // Each listener holds the fragment through its captured target. Setting it to null cuts
        // the link from the view back to the fragment, and nulling the field then drops this
        // object's own reference to the view.
        viewCpbHomeStep.setOnClickListener(null);
        viewCpbHomeStep = null;
        viewBtHomeEnable.setOnClickListener(null);
        viewBtHomeEnable = null;
        viewIvInfo.setOnClickListener(null);
        viewIvInfo = null;
        viewNotifyCenter.setOnClickListener(null);
        viewNotifyCenter = null;
        viewDrink.setOnClickListener(null);
        viewDrink = null;
        viewTvDrink.setOnClickListener(null);
        viewTvDrink = null;
        // Both sync views are cleared separately, because each one was given its own listener
        // instance.
        viewTvSyncDataStep.setOnClickListener(null);
        viewTvSyncDataStep = null;
        viewClickSyncDataStep.setOnClickListener(null);
        viewClickSyncDataStep = null;
        viewBnHistoryEx.setOnClickListener(null);
        viewBnHistoryEx = null;
        viewClick.setOnClickListener(null);
        viewClick = null;
        viewHomeStep.setOnClickListener(null);
        viewHomeStep = null;
        viewHomeProgress.setOnClickListener(null);
        viewHomeProgress = null;
        viewActionRate.setOnClickListener(null);
        viewActionRate = null;
        viewStatisticTop.setOnClickListener(null);
        viewStatisticTop = null;
        // The three exercise views each had their own listener instance, so each is detached even
        // though all three called the same handler.
        viewWalking.setOnClickListener(null);
        viewWalking = null;
        viewRunning.setOnClickListener(null);
        viewRunning = null;
        viewCycling.setOnClickListener(null);
        viewCycling = null;
    }
}
