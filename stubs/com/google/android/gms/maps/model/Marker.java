// Stand-in for Google Maps' Marker: a marker the map stand-in records (nothing is drawn).
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private float rotation;
    private Object tag;
    private boolean removed;

    /**
     * The flat and anchor settings of the options are not kept, unlike a Maps marker.
     */
    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.rotation = options.rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
