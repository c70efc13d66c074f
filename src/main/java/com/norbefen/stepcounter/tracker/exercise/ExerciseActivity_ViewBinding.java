/*
 * Binds ExerciseActivity's annotated fields to views found in source and attaches click listeners
 * to the three tracking buttons. Utils.findRequiredView and findRequiredViewAsType throw an
 * exception naming the description string when an id is missing or has the wrong type, so every
 * bound view must exist in the layout. Each button's listener is built with this binding and the
 * target, and the button is stored so unbind can detach it. unbind reverses the constructor: it
 * nulls every target field, clears the listeners, and can run only once.
 */
package com.norbefen.stepcounter.tracker.exercise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import unnamed.LockClickListener;
import unnamed.PauseClickListener;
import unnamed.StopClickListener;

public class ExerciseActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    public ExerciseActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these buttons.
     */
    public View pauseResumeView;
    public View lockScreenView;
    public View stopView;

    public ExerciseActivity_ViewBinding(ExerciseActivity target, View source) {
        this.target = target;

        target.toolbarExercise = Utils.findRequiredViewAsType(source, R.id.toolbar_exercise, "field 'toolbarExercise'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_exercise, "field 'toolbarTitle'", TextView.class);
        // Each button is found as a plain View first, so the same instance can take the listener
        // and be stored, then cast to ImageButton for the target field.
        View viewPauseResume = Utils.findRequiredView(source, R.id.bt_tracking_pause_resume, "field 'btPauseResume' and method 'onViewClicked'");
        target.btPauseResume = Utils.castView(viewPauseResume, R.id.bt_tracking_pause_resume, "field 'btPauseResume'", ImageButton.class);
        pauseResumeView = viewPauseResume;
        viewPauseResume.setOnClickListener(new PauseClickListener(this, target));
        View viewLockScreen = Utils.findRequiredView(source, R.id.bt_tracking_lock_screen, "field 'btLockScreen' and method 'onViewClicked'");
        target.btLockScreen = Utils.castView(viewLockScreen, R.id.bt_tracking_lock_screen, "field 'btLockScreen'", ImageButton.class);
        lockScreenView = viewLockScreen;
        viewLockScreen.setOnClickListener(new LockClickListener(this, target));
        View viewStop = Utils.findRequiredView(source, R.id.bt_tracking_stop, "field 'btStopTracking' and method 'onViewClicked'");
        target.btStopTracking = Utils.castView(viewStop, R.id.bt_tracking_stop, "field 'btStopTracking'", ImageButton.class);
        stopView = viewStop;
        viewStop.setOnClickListener(new StopClickListener(this, target));
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.bt_exercise_count_time, "field 'tvTime'", TextView.class);
        target.tvEnergy = Utils.findRequiredViewAsType(source, R.id.tv_calories, "field 'tvEnergy'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed_value, "field 'tvSpeed'", TextView.class);
        target.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_tim_unit, "field 'tvSpeedUnit'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
        // viewOverlay is bound as a plain View, so no type check is applied to it.
        target.viewOverlay = Utils.findRequiredView(source, R.id.view_dim_overlay, "field 'viewOverlay'");
        target.ivUnlock = Utils.findRequiredViewAsType(source, R.id.iv_unlock_screen, "field 'ivUnlock'", ImageView.class);
        target.ivNumberAnim = Utils.findRequiredViewAsType(source, R.id.iv_number_start, "field 'ivNumberAnim'", ImageView.class);
        target.viewLockScreen = Utils.findRequiredViewAsType(source, R.id.view_lock_screen, "field 'viewLockScreen'", ViewGroup.class);
        target.viewStopTracking = Utils.findRequiredViewAsType(source, R.id.view_stop_tracking, "field 'viewStopTracking'", ViewGroup.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_stop_tracking, "field 'progressBar'", RingProgressBar.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view_tracking, "field 'mapView'", ExerciseMapView.class);
    }

    @Override
    public void unbind() {
        ExerciseActivity t = target;
        // A second unbind throws here instead of failing later on the nulled fields.
        if(t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.toolbarExercise = null;
        t.toolbarTitle = null;
        t.btPauseResume = null;
        t.btLockScreen = null;
        t.btStopTracking = null;
        t.tvTime = null;
        t.tvEnergy = null;
        t.tvSpeed = null;
        t.tvSpeedUnit = null;
        t.tvDistance = null;
        t.tvDistanceUnit = null;
        t.viewOverlay = null;
        t.ivUnlock = null;
        t.ivNumberAnim = null;
        t.viewLockScreen = null;
        t.viewStopTracking = null;
        t.progressBar = null;
        t.mapView = null;

        // Removing the listeners means the buttons no longer refer to the binding or the activity.
        pauseResumeView.setOnClickListener(null);
        pauseResumeView = null;
        lockScreenView.setOnClickListener(null);
        lockScreenView = null;
        stopView.setOnClickListener(null);
        stopView = null;
    }
}
