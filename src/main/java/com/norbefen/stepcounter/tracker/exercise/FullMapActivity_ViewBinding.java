/*
 * Binds FullMapActivity's map view, caption text and toolbar from its layout, failing with an
 * exception if any required id is missing or has the wrong type. unbind clears the three fields
 * and throws if it is called a second time.
 */
package com.norbefen.stepcounter.tracker.exercise;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;

public class FullMapActivity_ViewBinding implements Unbinder {
    public FullMapActivity target;

    public FullMapActivity_ViewBinding(FullMapActivity target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mapView'", ExerciseMapView.class);
        target.tvActionNewsfeed = Utils.findRequiredViewAsType(source, R.id.tv_action_newsfeed, "field 'tvActionNewsfeed'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'toolbar'", Toolbar.class);
    }

    /**
     * target is nulled before the fields so a repeated call hits the already-cleared check. No
     * listeners were attached, so there is nothing else to release.
     */
    @Override
    public void unbind() {
        FullMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.tvActionNewsfeed = null;
        target.toolbar = null;
    }
}
