/*
 * Draws a recorded route on a GoogleMap. Call initMap first: it places start and end markers and a
 * polyline at once, then fits the camera in the map-loaded callback, which also sets mapLoaded.
 * Points whose latitude or longitude is exactly 0 are left out of the line and the camera bounds,
 * but the markers use the first and last points as stored.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint;

import java.util.ArrayList;
import java.util.List;

public class RouteMapPresenter {
    public GoogleMap map;
    public List<RoutePoint> routePoints;
    public Context context;
    public View mapView;
    public boolean mapLoaded = false;

    public RouteMapPresenter(Context context, GoogleMap map, List<RoutePoint> routePoints, View view) {
        this.context = context;
        mapView = view;
        this.map = map;
        this.routePoints = routePoints;
    }

    public GoogleMap getMap() {
        return this.map;
    }

    /**
     * Keeps list order and skips any point with a zero coordinate, so a route of 5 points with one
     * at (0, 12.3) yields 4 LatLngs.
     */
    public final List<LatLng> toLatLngs() {
        List<LatLng> list = new ArrayList<>();
        AppPreferences.getInstance(context).isUnitMetric();
        for (RoutePoint routePoint : routePoints) {
            double latitude = routePoint.latitude;
            double longitude = routePoint.longitude;
            if (latitude != 0 && longitude != 0) {
                list.add(new LatLng(latitude, longitude));
            }
        }
        return list;
    }

    public void initMap() {
        MapsInitializer.initialize(context);
        addMapMarkers();
        map.setOnMapLoadedCallback(() -> {
            mapLoaded = true;
            fitCameraToRoute(map);
        });
    }

    public final void addMapMarkers() {
        if (routePoints == null) return;
        // A null map or an empty route places nothing and draws no line.
        if (map == null || routePoints.isEmpty()) return;
        RoutePoint startPoint = routePoints.get(0);
        int size = routePoints.size();
        LatLng latLng = new LatLng(startPoint.latitude, startPoint.longitude);
        MarkerOptions start = new MarkerOptions()
                .icon(MapUtils.toBitmapDescriptor(context, R.drawable.nv))
                .title(context.getString(R.string.q9))
                .flat(false)
                .anchor(0.5f, 0.5f);
        MarkerOptions end = new MarkerOptions()
                .icon(MapUtils.toBitmapDescriptor(context, R.drawable.hs))
                .title(context.getString(R.string.f6))
                .flat(false)
                .anchor(0.5f, 0.5f);
        map.addMarker(start.position(latLng));
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setMapToolbarEnabled(true);
        List<LatLng> latLngs = toLatLngs();
        drawRoute(map, latLngs);
        if (size > 1) {
            RoutePoint endPoint = routePoints.get(size - 1);
            latLng = new LatLng(endPoint.latitude, endPoint.longitude);
            map.addMarker(end.position(latLng));
        } else {
            // With a single point, the end marker sits on top of the start marker.
            map.addMarker(end.position(latLng));
        }
    }

    public boolean isMapLoaded() {
        return mapLoaded;
    }

    public final void drawRoute(GoogleMap map, List<LatLng> latLngs) {
        // Dividing the pixel size by density gives dp. For example, 30 px at density 3.0 gives a
        // width of 10.
        int lineThickness = (int) (context.getResources().getDimensionPixelSize(R.dimen.dp10) / context.getResources().getDisplayMetrics().density); // convert to dp
        PolylineOptions polylines = new PolylineOptions();
        polylines.color(context.getResources().getColor(R.color.b1));
        polylines.width(lineThickness);
        polylines.jointType(JointType.ROUND).startCap(new RoundCap()).endCap(new RoundCap());
        polylines.addAll(latLngs);
        map.addPolyline(polylines);
        map.setBuildingsEnabled(false);
    }

    public final void fitCameraToRoute(GoogleMap map) {
        try {
            // No points leaves the camera unchanged. One point centres on it at the fixed zoom of
            // moveCameraTo.
            if (routePoints == null || routePoints.size() < 1) return;
            if (routePoints.size() < 2) {
                moveCameraTo(map, new LatLng(routePoints.get(0).latitude, routePoints.get(0).longitude));
                return;
            }
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (RoutePoint location : routePoints) {
                if (location.latitude != 0 && location.longitude != 0) {
                    builder.include(new LatLng(location.latitude, location.longitude));
                }
            }
            float density = context.getResources().getDisplayMetrics().density;
            // Both sizes are converted to dp. For a 1080×1920 px view at density 3, this gives
            // 360×640, so min = 360 is passed as the height.
            int width = (int) (mapView.getMeasuredWidth() / density);
            int height = (int) (mapView.getMeasuredHeight() / density);
            int min = height > width ? width : height;
            CameraPosition position = CameraPosition.builder()
                    .target(builder.build().getCenter())
                    .zoom(MapUtils.calculateZoom(builder.build(), width, min))
                    .build();
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(position);
            map.moveCamera(cu);
        } catch (Exception e) {
        }
    }

    public final void moveCameraTo(GoogleMap map, LatLng position) {
        if (map == null) return;
        // Zoom 15 is used for every single-point route; a null map is ignored.
        CameraPosition cp = CameraPosition.builder().target(position).zoom(15).build();
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
        map.moveCamera(cu);
    }
}
