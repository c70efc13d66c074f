// Stand-in for Google Maps' Circle: centre and radius the map stand-in records.
package com.google.android.gms.maps.model;

public final class Circle {
    private LatLng center;
    private double radius;

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
