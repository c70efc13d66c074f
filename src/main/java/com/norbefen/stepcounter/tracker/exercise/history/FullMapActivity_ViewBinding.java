/*
 * Wires FullMapActivity to its layout. The constructor looks up the map view and two text views
 * and stores them in the activity's fields, then attaches click listeners to the exit and close
 * icons. It keeps those two icon views so that unbind can remove their listeners, and unbind then
 * clears every reference it set.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;

import unnamed.CloseIconClickListener;
import unnamed.ExitFullMapClickListener;

public class FullMapActivity_ViewBinding implements Unbinder {
    public FullMapActivity target;

    public View view2131296617;
    public View view2131296603;

    public FullMapActivity_ViewBinding(final FullMapActivity target, View source) {
        this.target = target;

        View view;
        // Butterknife's lookup throws, with the quoted description in its message, when the id is
        // missing or the view has the wrong type.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", ExerciseMapView.class);
        target.tvNameAction = Utils.findRequiredViewAsType(source, R.id.tv_name_action, "field 'tvNameAction'", TextView.class);
        target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_exit_full_map, "method 'clickClose'");
        view2131296617 = view;
        view.setOnClickListener(new ExitFullMapClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
        view2131296603 = view;
        view.setOnClickListener(new CloseIconClickListener(this, target));
    }

    @Override
    public void unbind() {
        FullMapActivity target = this.target;
        // A second unbind fails here, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.tvNameAction = null;
        target.tvTimeStart = null;

        view2131296617.setOnClickListener(null);
        view2131296617 = null;
        view2131296603.setOnClickListener(null);
        view2131296603 = null;
    }
}
