/*
 * One GPS position of an exercise, with the metres from the previous fix and a running total in
 * metres. The three constructors fill different subsets: a copy of a StepPoint's position, bare
 * coordinates with a total, or an owner, a distance and a LatLng.
 */
package com.norbefen.stepcounter.tracker.exercise.room.entity;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.Date;

public class RoutePoint implements Serializable {
    public long id;
    /**
     * Stays -1 unless the StepPoint or LatLng constructor supplies an owner.
     */
    public long exerciseId = -1;
    public Date logTime = new Date();
    public double latitude = 0D;
    public double longitude = 0D;
    public double distance = 0D;
    public double totalDistanceMet = 0D;

    public RoutePoint() {
    }

    @Override
    public String toString() {
        return "RoutePoint{" +
                "id=" + id +
                ", exerciseId=" + exerciseId +
                ", logTime=" + logTime +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", distance=" + distance +
                '}';
    }

    /**
     * Copies the owner, time, position and running total, but leaves distance at 0.
     */
    public RoutePoint(StepPoint stepPoint) {
        this.exerciseId = stepPoint.exerciseId;
        this.logTime = stepPoint.logTime;
        this.totalDistanceMet = stepPoint.totalDistanceMet;
        this.latitude = stepPoint.latitude;
        this.longitude = stepPoint.longitude;
    }

    /**
     * Sets no owner and no per-fix distance; logTime is the construction time.
     */
    public RoutePoint(double latitude, double longitude, double totalDisMet) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.totalDistanceMet = totalDisMet;
    }

    /**
     * A fix of the older recorder (ExerciseTrackingService): its owner, position and the metres
     * from the previous fix; logTime is the construction time.
     */
    public RoutePoint(long exerciseId, double distance, LatLng latLng) {
        this.exerciseId = exerciseId;
        this.distance = distance;
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

}
