/*
 * Shows a saved exercise's route on a full-screen map. onCreate sets up the map view and starts
 * loading the exercise whose id arrives in the intent. Once the map is ready, drawRoute adds the
 * start and end markers and the route line and frames the camera. It does nothing until both the
 * map and the exercise with its route points are present. The repository made for the load is
 * disposed when the activity is destroyed.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.base.BaseExerciseActivity;
import com.norbefen.stepcounter.tracker.views.ExerciseMapView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DateTimeUtils;
import unnamed.Exercise;
import unnamed.ExerciseLoadCallback;
import unnamed.ExerciseRepository;
import unnamed.ExerciseUpdateCallback;
import unnamed.RoutePoint;
import unnamed.RxSchedulers;

public class FullMapActivity extends BaseExerciseActivity implements OnMapReadyCallback{
    @BindView(R.id.view_map) public ExerciseMapView mapView;
    @BindView(R.id.tv_name_action) public TextView tvNameAction;
    @BindView(R.id.tv_time_start) public TextView tvTimeStart;
    public GoogleMap googleMap;

    public ExerciseRepository exerciseLoader;
    public Exercise exercise;
    public List<RoutePoint> routePoints;
    /**
     * Filled only by prepareBounds; fitCamera fits the route to the screen only when it is
     * non-null.
     */
    public LatLngBounds.Builder boundsBuilder;

    @Override
    public int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onStateChanged(boolean enabled) {

    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.js;
    }

    /**
     * Both the exit and the close icons finish the activity.
     */
    @OnClick({R.id.iv_exit_full_map,R.id.iv_close})
    public void clickClose(){
        finish();
    }

    /**
     * The map callback is registered before the load starts, and this code fixes no order between
     * map readiness and the loaded exercise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setDefaultStatusBarColor(this);
        mapView.setup(this,false);
        mapView.setOnMapReadyCallback(this);
        loadExerciseFromIntent();
    }

    @Override
    public void onDestroy() {
        // The repository is created only in loadExercise, so it is still null when the activity
        // started without an intent.
        if (exerciseLoader != null) {
            exerciseLoader.dispose();
        }
        super.onDestroy();
    }

    /**
     * Stores the map before calling drawRoute, which returns early while googleMap is null.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        mapView.setGesturesEnabled(true);
        drawRoute();
    }

    /**
     * Reads exercise.routePoints directly, so exercise and its list must be non-null; drawRoute
     * checks both before calling it.
     */
    public final List<LatLng> toLatLngs(){
        List<LatLng> latLngs = new ArrayList<>();
        for (RoutePoint exRoute : exercise.routePoints){
            latLngs.add(new LatLng(exRoute.latitude,exRoute.longitude));
        }
        return latLngs;
    }

    /**
     * Returns with nothing drawn unless exercise, its route list and googleMap are all present and
     * the list has at least one point. The camera first jumps to the start at zoom 13, and
     * fitCamera may then replace that view. With one point, both markers land on that point; with
     * five points, the end marker uses index 4.
     */
    public final void drawRoute(){
        if(exercise!=null&&exercise.routePoints!=null){
            routePoints = exercise.routePoints;
        }else {
            return;
        }
        if (googleMap == null) return;
        if (routePoints.isEmpty()) return;
        RoutePoint firstPoint = routePoints.get(0);
        int totalPoints = routePoints.size();
        LatLng latLng = new LatLng(firstPoint.latitude, firstPoint.longitude);
        MarkerOptions mo = new MarkerOptions()
                .icon(AppUtils.createMarkerIcon(this, R.drawable.cb))
                .title("start location")
                .flat(false)
                .anchor(0.5f, 0.5f);

        MarkerOptions eo = new MarkerOptions().icon(AppUtils.createMarkerIcon(this, R.drawable.jz))
                .title("end location")
                .flat(false)
                .anchor(0.5f, 0.5f);
        // This zoom-13 view stays in place when fitCamera cannot fit the route, for example when
        // boundsBuilder is null.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        fitCamera(latLng);

        googleMap.addMarker(mo.position(latLng));

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        drawPolyline(toLatLngs());

        if (totalPoints > 1) {
            RoutePoint endWorkoutRoutePoint = routePoints.get(totalPoints - 1);
            LatLng latLng2 = new LatLng(endWorkoutRoutePoint.latitude, endWorkoutRoutePoint.longitude);
            googleMap.addMarker(eo.position(latLng2));
        } else {
            googleMap.addMarker(eo.position(latLng));
        }
    }

    public final void loadExerciseFromIntent() {
        Intent startIntent = getIntent();
        if (startIntent == null) return;

        // A missing extra falls back to id 0, which is still passed to loadExercise.
        long exerciseId = startIntent.getLongExtra("key_id_exercise", 0L);
        loadExercise(exerciseId);
    }

    public final void loadExercise(long exerciseId) {
        exerciseLoader = new ExerciseRepository(this);
        exerciseLoader.loadExercise(exerciseId)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ExerciseLoadCallback(this));
    }

    /**
     * Needs exerciseLoader, which only loadExercise creates, so a load must have started first.
     */
    public final void updateExercise(Exercise exercise) {
        exerciseLoader.updateExercise(exercise)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ExerciseUpdateCallback(this));
    }

    public final void bindExerciseInfo(Exercise e) {
        if (e == null) return;
        // activityType 0 selects string ci and any other value selects string cg; startTime is
        // passed as milliseconds since the epoch.
        boolean isRunning = e.activityType == 0;
        tvNameAction.setText(getString(isRunning?R.string.ci:R.string.cg));
        tvTimeStart.setText(DateTimeUtils.formatDateTime(e.startTime.getTime()));
    }

    /**
     * Builds a fresh builder that covers every route point; with a null exercise or route list,
     * any earlier builder is kept.
     */
    public final void prepareBounds() {
        if (exercise != null && exercise.routePoints != null) {
            boundsBuilder = new LatLngBounds.Builder();
            for (RoutePoint exRoute : exercise.routePoints) {
                boundsBuilder.include(new LatLng(exRoute.latitude, exRoute.longitude));
            }
        }
    }
    /**
     * With one point it centres on ll at zoom 15; with two or more it animates to the route bounds
     * with 30 pixels of padding. Any exception is caught and ignored, so the camera stays where
     * drawRoute put it.
     */
    public final void fitCamera(LatLng ll) {
        try {
            if (routePoints.isEmpty()) return;

            final int size = routePoints.size();
            if (size < 2) {
                moveCameraTo(ll);
                return;
            }

            if (boundsBuilder != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 30);
                googleMap.animateCamera(cameraUpdate);
            }

        } catch (Exception e) {
            // suppress
        }
    }

    /**
     * Jumps without animation, and does nothing while googleMap is null.
     */
    public final void moveCameraTo(LatLng latLng) {
        if (googleMap != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.builder().target(latLng).zoom(15).build());
            googleMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Needs a non-null googleMap, which drawRoute checks first. The width of 6 is in screen
     * pixels, and the round joints and caps smooth the corners and ends of the line.
     */
    public final void drawPolyline(List<LatLng> points) {
        final PolylineOptions polylineOptions = new PolylineOptions();
        int color = getResources().getColor(R.color.a9);
        polylineOptions.color(color);
        polylineOptions.width(6);
        polylineOptions.jointType(JointType.ROUND)
                .startCap(new RoundCap())
                .endCap(new RoundCap());
        polylineOptions.addAll(points);

        googleMap.addPolyline(polylineOptions);

    }
}
