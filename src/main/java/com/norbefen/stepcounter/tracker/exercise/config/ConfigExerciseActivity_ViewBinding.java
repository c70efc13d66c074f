/*
 * Connects the fields and click handlers of a ConfigExerciseActivity to views found under a source
 * layout view, and undoes that in unbind. The constructor looks up each required id, casts it to
 * the field's type and stores it on the target. Every view that gets a click listener is also kept
 * in a field of this binding, so unbind can later remove that listener. Walking, running and
 * cycling each have two clickable views, an icon and a separate area, both calling the same
 * handler. The constructor must run after the layout exists, and unbind may run only once.
 */
package com.norbefen.stepcounter.tracker.exercise.config;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;

public class ConfigExerciseActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; unbind sets it to null, which also marks
     * this binding as already cleared.
     */
    public ConfigExerciseActivity target;

    /**
     * Each clickable view is stored here as well as, where one exists, on the target. The start
     * button, choose-exercise area, add/sub icons and the three view_* areas have no target field,
     * so these fields are unbind's only way to reach their listeners.
     */
    public View viewLayoutPopupRoot;

    public View viewIvRunning;

    public View viewIvWalking;

    public View viewIvCycling;

    public View viewIvHelp;

    public View viewBtnStartExercise;

    public View viewLayoutChooseExercise;

    public View viewIvAdd;

    public View viewIvSub;

    public View viewViewWalking;

    public View viewViewRunning;

    public View viewViewCycling;

    /**
     * Every id looked up here must exist under source with a matching type, or Utils throws an
     * exception whose message includes the quoted field/method description. Renaming an id or
     * changing a view's class in the layout therefore needs a matching edit here.
     */
    public ConfigExerciseActivity_ViewBinding(final ConfigExerciseActivity target, View source) {
        this.target = target;

        View view;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", ExerciseMapView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_config_exercise, "field 'toolbar'", Toolbar.class);
        target.tvExerciseName = Utils.findRequiredViewAsType(source, R.id.tv_exercise_name, "field 'tvExerciseName'", TextView.class);
        target.tvDesWalkExercise = Utils.findRequiredViewAsType(source, R.id.tv_des_walk_exercise, "field 'tvDesWalkExercise'", TextView.class);
        target.edInputDistance = Utils.findRequiredViewAsType(source, R.id.ed_input_distance, "field 'edInputDistance'", EditText.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
        target.layoutDistaneGoal = Utils.findRequiredViewAsType(source, R.id.layout_distane_goal, "field 'layoutDistaneGoal'", ConstraintLayout.class);
        target.holderListExercise = Utils.findRequiredViewAsType(source, R.id.holder_list_exercise, "field 'holderListExercise'", RecyclerView.class);
        target.viewPopup = Utils.findRequiredViewAsType(source, R.id.view_popup, "field 'viewPopup'", ConstraintLayout.class);
        // The view is looked up once as a plain View and then cast, so the same object serves as
        // both the target field and the listener owner.
        view = Utils.findRequiredView(source, R.id.layout_popup_root, "field 'layoutPopupRoot' and method 'clickOutPopup'");
        target.layoutPopupRoot = Utils.castView(view, R.id.layout_popup_root, "field 'layoutPopupRoot'", ConstraintLayout.class);
        viewLayoutPopupRoot = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOutPopup();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_running, "field 'ivRunning' and method 'clickRunning'");
        target.ivRunning = Utils.castView(view, R.id.iv_running, "field 'ivRunning'", ImageView.class);
        viewIvRunning = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRunning();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_walking, "field 'ivWalking' and method 'clickWalking'");
        target.ivWalking = Utils.castView(view, R.id.iv_walking, "field 'ivWalking'", ImageView.class);
        viewIvWalking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWalking();
            }
        });
        target.ivGPSState = Utils.findRequiredViewAsType(source, R.id.iv_gps_state, "field 'ivGPSState'", ImageView.class);
        target.tvTitleWalking = Utils.findRequiredViewAsType(source, R.id.tv_walking, "field 'tvTitleWalking'", TextView.class);
        target.tvTitleRunning = Utils.findRequiredViewAsType(source, R.id.tv_running, "field 'tvTitleRunning'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_cycling, "field 'ivCycling' and method 'clickCycling'");
        target.ivCycling = Utils.castView(view, R.id.iv_cycling, "field 'ivCycling'", ImageView.class);
        viewIvCycling = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCycling();
            }
        });
        target.tvTitleCycling = Utils.findRequiredViewAsType(source, R.id.tv_cycling, "field 'tvTitleCycling'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'clickHelp'");
        target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
        viewIvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHelp();
            }
        });
        // The start button has no field on the activity; only its click is wired, through
        // viewBtnStartExercise.
        view = Utils.findRequiredView(source, R.id.btn_start_exercise, "method 'clickStartExercise'");
        viewBtnStartExercise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStartExercise();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_choose_exercise, "method 'clickChooseExercise'");
        viewLayoutChooseExercise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseExercise();
            }
        });
        // The add and sub icons only forward clicks; any change to the distance value happens
        // inside the activity's clickAddDistance and clickSubDistance.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'clickAddDistance'");
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddDistance();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sub, "method 'clickSubDistance'");
        viewIvSub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubDistance();
            }
        });
        // A second tap target for clickWalking: tapping either iv_walking or this area selects
        // walking. view_running and view_cycling below do the same for their types.
        view = Utils.findRequiredView(source, R.id.view_walking, "method 'clickWalking'");
        viewViewWalking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWalking();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_running, "method 'clickRunning'");
        viewViewRunning = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRunning();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_cycling, "method 'clickCycling'");
        viewViewCycling = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCycling();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and checking for null makes a second unbind call throw
        // IllegalStateException instead of dereferencing cleared fields.
        ConfigExerciseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field means the activity no longer holds these views after unbind; any code
        // that touches them afterwards gets a NullPointerException.
        target.mapView = null;
        target.toolbar = null;
        target.tvExerciseName = null;
        target.tvDesWalkExercise = null;
        target.edInputDistance = null;
        target.tvDistanceUnit = null;
        target.layoutDistaneGoal = null;
        target.holderListExercise = null;
        target.viewPopup = null;
        target.layoutPopupRoot = null;
        target.ivRunning = null;
        target.ivWalking = null;
        target.ivGPSState = null;
        target.tvTitleWalking = null;
        target.tvTitleRunning = null;
        target.ivCycling = null;
        target.tvTitleCycling = null;
        target.ivHelp = null;

        // Each listener captures the target, so it is removed before the reference is dropped;
        // otherwise the view would keep the activity reachable through its listener.
        viewLayoutPopupRoot.setOnClickListener(null);
        viewLayoutPopupRoot = null;
        viewIvRunning.setOnClickListener(null);
        viewIvRunning = null;
        viewIvWalking.setOnClickListener(null);
        viewIvWalking = null;
        viewIvCycling.setOnClickListener(null);
        viewIvCycling = null;
        viewIvHelp.setOnClickListener(null);
        viewIvHelp = null;
        viewBtnStartExercise.setOnClickListener(null);
        viewBtnStartExercise = null;
        viewLayoutChooseExercise.setOnClickListener(null);
        viewLayoutChooseExercise = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewIvSub.setOnClickListener(null);
        viewIvSub = null;
        viewViewWalking.setOnClickListener(null);
        viewViewWalking = null;
        viewViewRunning.setOnClickListener(null);
        viewViewRunning = null;
        viewViewCycling.setOnClickListener(null);
        viewViewCycling = null;
    }
}
