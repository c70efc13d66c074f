/*
 * Connects ExerciseResultActivity to its inflated layout in the Butter Knife manner. The
 * constructor looks up each view field of the target by id and sets listener objects on the four
 * clickable views, and unbind undoes all of it. The clickable views are kept in fields only so
 * that unbind can remove their listeners. Both iv_open_full_map and view_full_map are described as
 * clickOpenFullMap but get separate listener classes.
 */
package com.norbefen.stepcounter.tracker.exercise.result;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import lecho.lib.hellocharts.view.LineChartView;

import unnamed.CloseClickListener;
import unnamed.ShareClickListener;
import unnamed.OpenFullMapIconClickListener;
import unnamed.FullMapViewClickListener;

public class ExerciseResultActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is null after unbind, which is how a second unbind is detected.
     */
    public ExerciseResultActivity target;

    public View closeView;
    public View shareView;
    public View openFullMapView;
    public View fullMapView;

    /**
     * Butter Knife's Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException
     * when an id is missing or the view has the wrong type, using the quoted description in the
     * message, so every one of these ids must exist in the layout.
     */
    public ExerciseResultActivity_ViewBinding(ExerciseResultActivity target, View source) {
        this.target = target;

        View view;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", MapView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_active, "field 'tvTime'", CustomTextView.class);
        target.tvDistanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_distance_title, "field 'tvDistanceTitle'", CustomTextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", CustomTextView.class);
        target.tvSpaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_space_title, "field 'tvSpaceTitle'", CustomTextView.class);
        target.tvPace = Utils.findRequiredViewAsType(source, R.id.tv_pace, "field 'tvPace'", CustomTextView.class);
        target.tvCalo = Utils.findRequiredViewAsType(source, R.id.tv_calo, "field 'tvCalo'", CustomTextView.class);
        target.layoutMapExercise = Utils.findRequiredView(source, R.id.layout_map_exercise, "field 'layoutMapExercise'");
        target.chartPace = Utils.findRequiredViewAsType(source, R.id.chart_pace, "field 'chartPace'", LineChartView.class);
        target.chartLine = Utils.findRequiredViewAsType(source, R.id.chart_calo, "field 'chartLine'", LineChartView.class);
        target.layoutChartCalo = Utils.findRequiredView(source, R.id.layout_chart_calo, "field 'layoutChartCalo'");
        target.layoutChartPace = Utils.findRequiredView(source, R.id.layout_chart_pace, "field 'layoutChartPace'");
        target.tvNameAction = Utils.findRequiredViewAsType(source, R.id.tv_name_action, "field 'tvNameAction'", TextView.class);
        target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
        // Each click view is looked up, remembered in its field and given a listener built from
        // this binding and the activity.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
        closeView = view;
        view.setOnClickListener(new CloseClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'clickShare'");
        shareView = view;
        view.setOnClickListener(new ShareClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_open_full_map, "method 'clickOpenFullMap'");
        openFullMapView = view;
        view.setOnClickListener(new OpenFullMapIconClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.view_full_map, "method 'clickOpenFullMap'");
        fullMapView = view;
        view.setOnClickListener(new FullMapViewClickListener(this, target));
    }

    @Override
    public void unbind() {
        ExerciseResultActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first, so the check above catches any later call, even one that
        // follows an exception further down.
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout views.
        target.mapView = null;
        target.tvTime = null;
        target.tvDistanceTitle = null;
        target.tvDistance = null;
        target.tvSpaceTitle = null;
        target.tvPace = null;
        target.tvCalo = null;
        target.layoutMapExercise = null;
        target.chartPace = null;
        target.chartLine = null;
        target.layoutChartCalo = null;
        target.layoutChartPace = null;
        target.tvNameAction = null;
        target.tvTimeStart = null;
        target.tvStep = null;

        // Listeners are removed from the views before the fields are dropped, so the views no
        // longer hold the listener objects built with this binding and the activity.
        closeView.setOnClickListener(null);
        closeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        openFullMapView.setOnClickListener(null);
        openFullMapView = null;
        fullMapView.setOnClickListener(null);
        fullMapView = null;
    }
}
