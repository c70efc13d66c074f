/*
 * Wraps a Google map fragment in a layout with map-type, traffic and my-location buttons, and
 * moves its camera to locations the caller supplies. The call order matters: initMapControls
 * inflates the controls, finds the fragment and requests the map; onMapReady stores the GoogleMap
 * and forwards it to any registered callback; setupMap then configures the map once, guarded by
 * mapInitialized. Every map operation checks map for null, so calls before onMapReady do nothing
 * or return null. lastLocation is shared state: setupMap, the centering and move methods record
 * it, and the location button brings the camera back to it.
 */
package com.norbefen.stepcounter.tracker.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.norbefen.stepcounter.tracker.R;

import java.util.Calendar;

import unnamed.ExercisePrefs;
import unnamed.Logger2;

public class ExerciseMapView extends LinearLayout implements OnMapReadyCallback {
    public GoogleMap map;
    public Circle circle;
    /**
     * Last target passed to setupMap, centerOnLocation, moveCameraToLocation or
     * moveCameraWithBearing; moveToCurrentLocation animates back to it.
     */
    public LatLng lastLocation;
    public SupportMapFragment mapFragment;
    public PopupWindow mapTypePopup;
    public View popupView;
    public AppCompatImageView locationButton;
    public AppCompatImageView trafficButton;
    /**
     * Mirrors the stored preference: loaded in initMapControls, applied in setupMap and flipped by
     * the traffic button.
     */
    public boolean trafficEnabled;
    public ExercisePrefs prefs;
    public OnMapReadyCallback mapReadyCallback;
    public GoogleMap.OnMapClickListener mapClickListener;
    /**
     * Set on the first setupMap call that has a map, so later calls only update lastLocation.
     */
    public boolean mapInitialized = false;
    /**
     * Tracks whether the camera is still following the location, so the location icon is swapped
     * only when this state changes.
     */
    public boolean followingLocation = true;
    /**
     * Index 0 to 5 in the same order as the style entries in the popup and the branches of
     * applyMapStyle; the popup highlights the entry matching it.
     */
    public int mapStyle = 0;

    public ExerciseMapView(Context context) {
        super(context);
    }

    // evening from 18:00 up to 05:59 counts as night
    public boolean isNightTime() {
        // Field 11 is Calendar.HOUR_OF_DAY, 0 to 23 in local time; hour 5 gives true, 6 gives
        // false and 18 gives true.
        int hour = Calendar.getInstance().get(11);
        return hour >= 18 || hour <= 5;
    }

    public final void showMapTypePopup(View view) {
        // The popup is built on the first call and then reused, so later calls only refresh which
        // entries are highlighted.
        if (this.mapTypePopup == null) {
            this.mapTypePopup = new PopupWindow(getContext());
            View content = LayoutInflater.from(getContext()).inflate(R.layout.ia, null);
            this.popupView = content;
            this.mapTypePopup.setContentView(content);
            // -2 is WRAP_CONTENT for both sides, so the popup takes the size of its content.
            this.mapTypePopup.setHeight(-2);
            this.mapTypePopup.setWidth(-2);
            // Outside-touchable and focusable let a tap outside the popup or the back key close
            // it.
            this.mapTypePopup.setOutsideTouchable(true);
            this.mapTypePopup.setFocusable(true);
            // Type entries pass the GoogleMap constants 1 normal, 2 satellite and 3 terrain; style
            // entries pass the index kept in mapStyle.
            this.popupView.findViewById(R.id.view_map_default).setOnClickListener(clicked -> applyMapType(1));
            this.popupView.findViewById(R.id.view_map_satellite).setOnClickListener(clicked -> applyMapType(2));
            this.popupView.findViewById(R.id.view_map_terrain).setOnClickListener(clicked -> applyMapType(3));
            this.popupView.findViewById(R.id.view_map_style_standard).setOnClickListener(clicked -> applyMapStyle(0));
            this.popupView.findViewById(R.id.view_map_style_silver).setOnClickListener(clicked -> applyMapStyle(1));
            this.popupView.findViewById(R.id.view_map_style_retro).setOnClickListener(clicked -> applyMapStyle(2));
            this.popupView.findViewById(R.id.view_map_style_dark).setOnClickListener(clicked -> applyMapStyle(3));
            this.popupView.findViewById(R.id.view_map_style_night).setOnClickListener(clicked -> applyMapStyle(4));
            this.popupView.findViewById(R.id.view_map_style_aubergine).setOnClickListener(clicked -> applyMapStyle(5));
            this.mapTypePopup.setBackgroundDrawable(new ColorDrawable(0));
        }
        TextView defaultTypeText = (TextView) this.popupView.findViewById(R.id.tv_map_type_default);
        TextView satelliteTypeText = (TextView) this.popupView.findViewById(R.id.tv_map_type_satellite);
        TextView terrainTypeText = (TextView) this.popupView.findViewById(R.id.tv_map_type_terrain);
        TextView standardStyleText = (TextView) this.popupView.findViewById(R.id.tv_map_style_standard);
        TextView silverStyleText = (TextView) this.popupView.findViewById(R.id.tv_map_style_silver);
        TextView retroStyleText = (TextView) this.popupView.findViewById(R.id.tv_map_style_retro);
        TextView darkStyleText = (TextView) this.popupView.findViewById(R.id.tv_map_style_dark);
        TextView nightStyleText = (TextView) this.popupView.findViewById(R.id.tv_map_style_night);
        TextView aubergineStyleText = (TextView) this.popupView.findViewById(R.id.tv_map_style_aubergine);
        // Every label is reset to opaque black (-16777216 is 0xFF000000) before the current type
        // and style are painted green, so exactly one entry of each group stands out.
        defaultTypeText.setTextColor(-16777216);
        satelliteTypeText.setTextColor(-16777216);
        terrainTypeText.setTextColor(-16777216);
        standardStyleText.setTextColor(-16777216);
        silverStyleText.setTextColor(-16777216);
        retroStyleText.setTextColor(-16777216);
        darkStyleText.setTextColor(-16777216);
        nightStyleText.setTextColor(-16777216);
        aubergineStyleText.setTextColor(-16777216);
        GoogleMap googleMap = this.map;
        // Type 3 highlights terrain and type 2 satellite; anything else, including no map yet or a
        // hybrid map, highlights the default entry.
        if (googleMap == null || googleMap.getMapType() != 3) {
            GoogleMap googleMap2 = this.map;
            if (googleMap2 == null || googleMap2.getMapType() != 2) {
                defaultTypeText.setTextColor(Color.parseColor("#47B749"));
            } else {
                satelliteTypeText.setTextColor(Color.parseColor("#47B749"));
            }
        } else {
            terrainTypeText.setTextColor(Color.parseColor("#47B749"));
        }
        // A mapStyle outside 0 to 5 leaves every style label black.
        int style = this.mapStyle;
        if (style == 0) {
            standardStyleText.setTextColor(Color.parseColor("#47B749"));
        } else if (style == 1) {
            silverStyleText.setTextColor(Color.parseColor("#47B749"));
        } else if (style == 2) {
            retroStyleText.setTextColor(Color.parseColor("#47B749"));
        } else if (style == 3) {
            darkStyleText.setTextColor(Color.parseColor("#47B749"));
        } else if (style == 4) {
            nightStyleText.setTextColor(Color.parseColor("#47B749"));
        } else if (style == 5) {
            aubergineStyleText.setTextColor(Color.parseColor("#47B749"));
        }
        // Anchored just below the clicked control with no offset.
        this.mapTypePopup.showAsDropDown(view, 0, 0);
    }

    public Marker addMarkerWithTag(MarkerOptions markerOptions, String tag) {
        GoogleMap googleMap = this.map;
        if (googleMap == null) {
            return null;
        }
        Marker marker = googleMap.addMarker(markerOptions);
        // Returns null while the map is not ready; otherwise the tag string is stored on the new
        // marker before returning it.
        marker.setTag(tag);
        return marker;
    }

    public Polyline addPolylineOverlay(PolylineOptions polylineOptions) {
        GoogleMap googleMap = this.map;
        // Null is returned when either the map or the options are missing.
        if (googleMap == null || polylineOptions == null) {
            return null;
        }
        return googleMap.addPolyline(polylineOptions);
    }

    public void centerOnLocation(LatLng latLng) {
        // The location is recorded only when both map and latLng are present; the zoom is always
        // 16.5.
        if (this.map != null && latLng != null) {
            this.lastLocation = latLng;
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.5f));
        }
    }

    public void clearMap() {
        GoogleMap googleMap = this.map;
        if (googleMap != null) {
            // GoogleMap.clear removes every marker, polyline and other overlay, including ones
            // returned earlier by this view.
            googleMap.clear();
        }
    }

    public void dismissMapTypePopup() {
        PopupWindow popupWindow = this.mapTypePopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.mapTypePopup.dismiss();
        }
    }

    // the style index selects one of the raw map style resources
    public final void applyMapStyle(int style) {
        // The popup is dismissed first; this method is reached only from the popup's own entries,
        // so the popup exists.
        this.mapTypePopup.dismiss();
        // Stored before the map check, so the popup highlight follows the choice even when no map
        // is loaded.
        this.mapStyle = style;
        if (this.map != null) {
            // Style 0 and any value outside 1 to 5 load R.raw.al; style 4 loads R.raw.ai, the same
            // resource setupMap uses at night.
            int styleRes = R.raw.al;
            if (style == 1) {
                styleRes = R.raw.ak;
            } else if (style == 2) {
                styleRes = R.raw.aj;
            } else if (style == 3) {
                styleRes = R.raw.ah;
            } else if (style == 4) {
                styleRes = R.raw.ai;
            } else if (style == 5) {
                styleRes = R.raw.ag;
            }
            this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), styleRes));
        }
    }

    public final void applyMapType(int mapType) {
        this.mapTypePopup.dismiss();
        GoogleMap googleMap = this.map;
        if (googleMap != null) {
            googleMap.setMapType(mapType);
        }
    }

    public void hideLocationButtons() {
        AppCompatImageView location = this.locationButton;
        if (location != null) {
            // 8 is View.GONE, so the buttons are removed from the layout rather than just hidden.
            location.setVisibility(8);
        }
        AppCompatImageView traffic = this.trafficButton;
        if (traffic != null) {
            traffic.setVisibility(8);
        }
    }

    public void initMapControls(Activity activity, boolean showControls) {
        try {
            // Inflated with this view as parent and attached, so root is this layout and the
            // lookups below search the inflated controls.
            View root = LinearLayout.inflate(getContext(), R.layout.bx, this);
            // The fragment is found through the activity's support fragment manager, so the
            // activity must be an AppCompatActivity whose layout hosts fr_map_info; a failed cast
            // is caught below.
            this.mapFragment = (SupportMapFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fr_map_info);
            if (this.mapFragment != null) {
                this.mapFragment.getMapAsync(this);
            }
            this.mapFragment.getView().setWillNotDraw(true);
            this.mapFragment.getView().setBackgroundResource(R.drawable.n3);
            this.prefs = ExercisePrefs.getInstance(activity);
            this.trafficButton = (AppCompatImageView) root.findViewById(R.id.iv_my_traffic);
            this.locationButton = (AppCompatImageView) root.findViewById(R.id.iv_my_location);
            View mapTypeButton = root.findViewById(R.id.iv_map_type);
            mapTypeButton.setOnClickListener(view -> showMapTypePopup(view));
            // 0 is VISIBLE and 8 is GONE; all three controls follow showControls.
            mapTypeButton.setVisibility(showControls ? 0 : 8);
            this.locationButton.setVisibility(showControls ? 0 : 8);
            this.trafficButton.setVisibility(showControls ? 0 : 8);
            boolean isTrafficMapEnabled = this.prefs.isTrafficMapEnabled();
            this.trafficEnabled = isTrafficMapEnabled;
            // The icon is chosen from the stored preference, so it shows the right state before
            // the map is ready.
            this.trafficButton.setImageResource(isTrafficMapEnabled ? R.drawable.k0 : R.drawable.jz);
            this.locationButton.setOnClickListener(view -> {
                // Shows the following icon, then animates to lastLocation; that app-started move
                // lets the camera listener from setupMap set followingLocation back to true.
                this.locationButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gb));
                moveToCurrentLocation();
            });
            this.trafficButton.setOnClickListener(view -> {
                String message;
                // Taps are ignored until the map is ready, leaving the preference and icon
                // unchanged.
                if (this.map != null) {
                    this.trafficEnabled = !this.trafficEnabled;
                    this.prefs.setTrafficMapEnabled(this.trafficEnabled);
                    this.map.setTrafficEnabled(this.trafficEnabled);
                    this.trafficButton.setImageResource(this.trafficEnabled ? R.drawable.k0 : R.drawable.jz);
                    if (this.trafficEnabled) {
                        message = getContext().getString(R.string.hu);
                    } else {
                        message = getContext().getString(R.string.ht);
                    }
                    // Toast duration 0 is LENGTH_SHORT.
                    Toast.makeText(getContext(), message, 0).show();
                }
            });
        } catch (Exception e) {
            // An exception is printed, and controls set up before it stay in place.
            e.printStackTrace();
        }
    }

    public boolean isMapInitialized() {
        return this.mapInitialized;
    }

    public void loadMapAsync() {
        SupportMapFragment supportMapFragment = this.mapFragment;
        if (supportMapFragment != null) {
            // Requests the map again; onMapReady then re-registers the click listener and calls
            // the callback again.
            supportMapFragment.getMapAsync(this);
        }
    }

    public void moveCameraToLocation(LatLng latLng, float bearing) {
        if (this.map != null && latLng != null) {
            this.lastLocation = latLng;
            Logger2.log("camera zoom: 16.5");
            // Fixed zoom 16.5 with tilt 0 gives a flat view turned to the given bearing.
            this.map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(16.5f).bearing(bearing).tilt(0.0f).build()));
        }
    }

    // keeps the current zoom unless it is out of range
    public void moveCameraWithBearing(LatLng latLng, float bearing) {
        if (this.map != null && latLng != null) {
            this.lastLocation = latLng;
            // A zoom of 14 is kept, so the user's zoom survives each update; 16.5 replaces it only
            // when the reported zoom is above 100.
            float zoom = this.map.getCameraPosition().zoom;
            if (zoom > 100.0f) {
                zoom = 16.5f;
            }
            this.map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoom).bearing(bearing).tilt(0.0f).build()));
        }
    }

    public void moveToCurrentLocation() {
        // Nothing happens until a location has been recorded by setupMap or one of the centering
        // or move methods.
        if (this.map != null && this.lastLocation != null) {
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(this.lastLocation, 16.5f));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // The listener held at this moment is registered, so mapClickListener must be assigned
        // before the map arrives; a null value clears any click listener.
        googleMap.setOnMapClickListener(this.mapClickListener);
        OnMapReadyCallback onMapReadyCallback = this.mapReadyCallback;
        if (onMapReadyCallback != null) {
            // Called after map is stored, so the callback can go straight on to setupMap or marker
            // calls.
            onMapReadyCallback.onMapReady(googleMap);
        }
    }

    public void setCircleCenter(LatLng latLng) {
        // Both circle setters do nothing while circle is null.
        Circle circle = this.circle;
        if (circle != null) {
            circle.setCenter(latLng);
        }
    }

    public void setCircleRadius(double radius) {
        Circle circle = this.circle;
        if (circle != null) {
            circle.setRadius(radius);
        }
    }

    public void setGesturesEnabled(boolean enabled) {
        if (this.map != null && this.map.getUiSettings() != null) {
            // All gestures are switched first, then rotate, tilt and zoom are each set to the same
            // value.
            this.map.getUiSettings().setAllGesturesEnabled(enabled);
            this.map.getUiSettings().setRotateGesturesEnabled(enabled);
            this.map.getUiSettings().setTiltGesturesEnabled(enabled);
            this.map.getUiSettings().setZoomGesturesEnabled(enabled);
        }
    }

    public void setOnMapReadyCallback(OnMapReadyCallback onMapReadyCallback) {
        this.mapReadyCallback = onMapReadyCallback;
    }

    public void setupMap(LatLng latLng, boolean gesturesEnabled, boolean myLocationEnabled) {
        try {
            // The location is recorded even when the one-time setup below is skipped.
            this.lastLocation = latLng;
            if (this.map != null && !this.mapInitialized) {
                this.mapInitialized = true;
                this.map.setBuildingsEnabled(true);
                this.map.setTrafficEnabled(this.trafficEnabled);
                this.map.setMapType(1);
                // At night style index 4 with resource R.raw.ai is applied; by day index 0 with a
                // null style gives the default map look, unlike applyMapStyle(0), which loads
                // R.raw.al.
                if (isNightTime()) {
                    this.mapStyle = 4;
                    this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.ai));
                } else {
                    this.mapStyle = 0;
                    this.map.setMapStyle(null);
                }
                setGesturesEnabled(gesturesEnabled);
                if (this.map.getUiSettings() != null) {
                    // The built-in my-location button is hidden; this view's own locationButton
                    // takes its place.
                    this.map.getUiSettings().setMyLocationButtonEnabled(false);
                    // reason 3 is a move started by the app; any other move stops following the location
                    this.map.setOnCameraMoveStartedListener(reason -> {
                        if (reason == 3) {
                            this.followingLocation = true;
                            this.locationButton.setImageResource(R.drawable.gb);
                            return;
                        }
                        // The icon changes only on the first user move after following, not on
                        // every later move.
                        if (this.followingLocation) {
                            this.followingLocation = false;
                            this.locationButton.setImageResource(R.drawable.ga);
                        }
                    });
                }
                // Both checks must return 0, PERMISSION_GRANTED, before the location layer is set;
                // otherwise setMyLocationEnabled is not called.
                if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0
                        && ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    this.map.setMyLocationEnabled(myLocationEnabled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ExerciseMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExerciseMapView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
