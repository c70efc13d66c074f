/*
 * Shows a finished exercise route on a full-screen map. onCreate prepares the map view and calls
 * loadRoutePoints, which unpacks the route from the launching intent's extras and sets the
 * activity caption. It then either finishes with a short toast when no points are found, or stores
 * the points and starts asynchronous map loading. When the map is ready, onMapReady hands the
 * stored points and the map to a RouteMapPresenter, and the routePoints field carries the data
 * between the two steps.
 */
package com.norbefen.stepcounter.tracker.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.base.BaseExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import unnamed.ReactionUtil;
import unnamed.RouteMapPresenter;

public class FullMapActivity extends BaseExerciseActivity implements OnMapReadyCallback {

    @BindView(R.id.layout_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.view_map)
    public ExerciseMapView mapView;
    @BindView(R.id.tv_action_newsfeed)
    public TextView tvActionNewsfeed;
    /**
     * Set only after a non-empty route is decoded and before the map load starts, so onMapReady
     * reads it non-null and non-empty.
     */
    public List<RoutePoint> routePoints;

    @Override
    public int getLayoutId() {
        return R.layout.af;
    }

    @Override
    public void onLocationSettingsResult(boolean isOk) {
        //do nothing
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Reached when decoding yields no points; the activity closes itself instead of showing an
     * empty map.
     */
    public final void showNoDataAndFinish() {
        Toast.makeText(this, getString(R.string.m5), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * If the intent or its extras are absent, this returns early without setting the caption,
     * showing the toast or loading the map, so the screen stays open with nothing drawn.
     */
    public final void loadRoutePoints() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            List<RoutePoint> routePoints = new ArrayList<>();
            try {
                // The route arrives as a gzipped, serialized ExerciseHistory
                byte[] bytes = bundle.getByteArray("data_router");
                if (bytes != null) {
                    ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                    GZIPInputStream gis = new GZIPInputStream(bis);
                    // The stream checks every class named in the data before loading it. Only
                    // names accepted by isRouteDataClass resolve and any proxy class is refused,
                    // so unexpected content makes readObject throw InvalidClassException.
                    ObjectInputStream ois = new ObjectInputStream(gis) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            if (!isRouteDataClass(desc.getName())) {
                                throw new InvalidClassException(desc.getName(), "Unexpected class in route data");
                            }
                            return super.resolveClass(desc);
                        }

                        @Override
                        protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                            throw new InvalidClassException("Unexpected proxy class in route data");
                        }
                    };
                    ExerciseHistory exerciseHistory;
                    try {
                        exerciseHistory = (ExerciseHistory) ois.readObject();
                    } finally {
                        // Closing the object stream also closes the gzip and byte streams beneath
                        // it.
                        ois.close();
                    }
                    if (exerciseHistory != null && exerciseHistory.routePointList != null) {
                        routePoints = exerciseHistory.routePointList;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Missing extras fall back to activity type 0 and the current time for the caption.
            int activityType = 0;
            long timePost = System.currentTimeMillis();
            activityType = bundle.getInt("activity", activityType);
            timePost = bundle.getLong("time_post", timePost);

            String result = ReactionUtil.getActivityName(this, activityType, timePost);
            tvActionNewsfeed.setText(result);

            if (routePoints.isEmpty()) {
                showNoDataAndFinish();
                return;
            }

            this.routePoints = routePoints;
            mapView.loadMapAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Array class names are unwrapped to their element type first. "[[I" loses both brackets to
     * become "I", a one-letter primitive code, and is accepted; "[Ljava.lang.String;" becomes
     * "java.lang.String" and passes the prefix test. Non-array names are tested by prefix
     * directly, so "java.io.File" is refused.
     */
    private static boolean isRouteDataClass(String name) {
        String element = name;
        if (element.startsWith("[")) {
            while (element.startsWith("[")) {
                element = element.substring(1);
            }
            if (element.length() == 1) {
                return true;
            }
            if (element.startsWith("L") && element.endsWith(";")) {
                element = element.substring(1, element.length() - 1);
            }
        }
        return element.startsWith("java.lang.")
                || element.startsWith("java.util.")
                || element.startsWith("com.norbefen.stepcounter.tracker.");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Map controls and the ready callback are set up before loadRoutePoints, because that call
        // may start the asynchronous map load that ends in onMapReady.
        mapView.initMapControls(this, true);
        mapView.setOnMapReadyCallback(this);
        mapView.hideLocationButtons();
        loadRoutePoints();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapView.setupMap(null, true, false);
        RouteMapPresenter presenter = new RouteMapPresenter(this, googleMap, routePoints, mapView);
        presenter.initMap();
    }
}
