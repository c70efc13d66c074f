/*
 * Connects ConfigExerciseActivity to its layout through Butterknife. The constructor finds each
 * required view in source, stores it in the matching activity field, and attaches click listeners
 * that each receive this binding and the target. Click targets are also kept in this binding's own
 * fields, because unbind needs them to remove the listeners and some of them have no field in the
 * activity. unbind may run only once: it nulls the activity's view fields, detaches every listener
 * and drops target, and a second call throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.exercise.configexercise;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mindorks.placeholderview.PlaceHolderView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;

import unnamed.AddDistanceClickListener;
import unnamed.ChooseExerciseClickListener;
import unnamed.PopupOutsideClickListener;
import unnamed.RunningAreaClickListener;
import unnamed.RunningIconClickListener;
import unnamed.StartClickListener;
import unnamed.SubDistanceClickListener;
import unnamed.WalkingAreaClickListener;
import unnamed.WalkingIconClickListener;

public class ConfigExerciseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  public ConfigExerciseActivity target;

  public View layoutPopupRootView;

  public View ivRunningView;

  public View ivWalkingView;

  public View btnStartExerciseView;

  public View layoutChooseExerciseView;

  public View ivAddView;

  public View ivSubView;

  public View viewWalkingView;

  public View viewRunningView;

  public ConfigExerciseActivity_ViewBinding(final ConfigExerciseActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or has another type, the lookup fails with an error naming the given
    // description.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", ExerciseMapView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_config_exercise, "field 'toolbar'", Toolbar.class);
    target.tvExerciseName = Utils.findRequiredViewAsType(source, R.id.tv_exercise_name, "field 'tvExerciseName'", TextView.class);
    target.tvDesWalkExercise = Utils.findRequiredViewAsType(source, R.id.tv_des_walk_exercise, "field 'tvDesWalkExercise'", TextView.class);
    target.edInputDistance = Utils.findRequiredViewAsType(source, R.id.ed_input_distance, "field 'edInputDistance'", EditText.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
    target.layoutDistaneGoal = Utils.findRequiredViewAsType(source, R.id.layout_distane_goal, "field 'layoutDistaneGoal'", ConstraintLayout.class);
    target.holderListExercise = Utils.findRequiredViewAsType(source, R.id.holder_list_exercise, "field 'holderListExercise'", PlaceHolderView.class);
    target.viewPopup = Utils.findRequiredViewAsType(source, R.id.view_popup, "field 'viewPopup'", ConstraintLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, and kept
    // in layoutPopupRootView for unbind.
    view = Utils.findRequiredView(source, R.id.layout_popup_root, "field 'layoutPopupRoot' and method 'clickOutPopup'");
    target.layoutPopupRoot = Utils.castView(view, R.id.layout_popup_root, "field 'layoutPopupRoot'", ConstraintLayout.class);
    layoutPopupRootView = view;
    view.setOnClickListener(new PopupOutsideClickListener(this, target));
    // The running icon gets its own listener here, and the view_running area gets one further
    // down.
    view = Utils.findRequiredView(source, R.id.iv_running, "field 'ivRunning' and method 'clickRunning'");
    target.ivRunning = Utils.castView(view, R.id.iv_running, "field 'ivRunning'", ImageView.class);
    ivRunningView = view;
    view.setOnClickListener(new RunningIconClickListener(this, target));
    // The walking icon gets its own listener here, and the view_walking area gets one further
    // down.
    view = Utils.findRequiredView(source, R.id.iv_walking, "field 'ivWalking' and method 'clickWalking'");
    target.ivWalking = Utils.castView(view, R.id.iv_walking, "field 'ivWalking'", ImageView.class);
    ivWalkingView = view;
    view.setOnClickListener(new WalkingIconClickListener(this, target));
    target.ivGPSState = Utils.findRequiredViewAsType(source, R.id.iv_gps_state, "field 'ivGPSState'", ImageView.class);
    target.tvTitleWalking = Utils.findRequiredViewAsType(source, R.id.tv_walking, "field 'tvTitleWalking'", TextView.class);
    target.tvTitleRunning = Utils.findRequiredViewAsType(source, R.id.tv_running, "field 'tvTitleRunning'", TextView.class);
    // A click-only view needs just a listener plus the reference kept here so unbind can detach
    // it.
    view = Utils.findRequiredView(source, R.id.btn_start_exercise, "method 'clickStartExercise'");
    btnStartExerciseView = view;
    view.setOnClickListener(new StartClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.layout_choose_exercise, "method 'clickChooseExercise'");
    layoutChooseExerciseView = view;
    view.setOnClickListener(new ChooseExerciseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'clickAddDistance'");
    ivAddView = view;
    view.setOnClickListener(new AddDistanceClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_sub, "method 'clickSubDistance'");
    ivSubView = view;
    view.setOnClickListener(new SubDistanceClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_walking, "method 'clickWalking'");
    viewWalkingView = view;
    view.setOnClickListener(new WalkingAreaClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_running, "method 'clickRunning'");
    viewRunningView = view;
    view.setOnClickListener(new RunningAreaClickListener(this, target));
  }

  @Override
  public void unbind() {
    ConfigExerciseActivity target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are cleared so the activity no longer holds any views after unbinding.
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

    // Each listener is removed before its reference is dropped, so these views stop passing clicks
    // to the released target.
    layoutPopupRootView.setOnClickListener(null);
    layoutPopupRootView = null;
    ivRunningView.setOnClickListener(null);
    ivRunningView = null;
    ivWalkingView.setOnClickListener(null);
    ivWalkingView = null;
    btnStartExerciseView.setOnClickListener(null);
    btnStartExerciseView = null;
    layoutChooseExerciseView.setOnClickListener(null);
    layoutChooseExerciseView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivSubView.setOnClickListener(null);
    ivSubView = null;
    viewWalkingView.setOnClickListener(null);
    viewWalkingView = null;
    viewRunningView.setOnClickListener(null);
    viewRunningView = null;
  }
}
