/*
 * One sample of an exercise: the steps, metres, energy and speed of a segment, plus heart rate,
 * cadence, elevation, position, and running totals of distance and active seconds. All fields are
 * public and start at zero. The constructors set only the owner and the log time, and in the
 * segment form also the steps, distance and speed.
 */
package com.norbefen.stepcounter.tracker.exercise.room.entity;

import java.io.Serializable;
import java.util.Date;

public class StepPoint implements Serializable {
    public long id;
    public long exerciseId;
    /**
     * Defaults to the construction time.
     */
    public Date logTime = new Date();
    public int stepCount = 0;
    public double distance = 0D;
    public double burnEnergy = 0D;
    public double speed = 0D;
    public int heartRate = 0;
    public double elevationInMeters = 0D;
    public double stepPerMinute = 0D;
    public double latitude = 0D;
    public double longitude = 0D;
    public double totalDistanceMet = 0D;
    public long totalActiveTimeInSecond = 0L;
    public long activeTimeInSecond = 0L;

    @Override
    public String toString() {
        return "StepPoint{" +
                "id=" + id +
                ", exerciseId=" + exerciseId +
                ", logTime=" + logTime +
                ", stepCount=" + stepCount +
                ", distance=" + distance +
                ", burnEnergy=" + burnEnergy +
                ", speed=" + speed +
                ", heartRate=" + heartRate +
                ", elevationInMeters=" + elevationInMeters +
                ", stepPerMinute=" + stepPerMinute +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", totalDistanceMet=" + totalDistanceMet +
                ", totalActiveTimeInSecond=" + totalActiveTimeInSecond +
                ", activeTimeInSecond=" + activeTimeInSecond +
                '}';
    }

    public StepPoint() {

    }

    public StepPoint(long exerciseId) {
        // Sets the same current time again that the field initializer already gave.
        this.logTime = new Date();
        this.exerciseId = exerciseId;
    }

    /**
     * A segment of the older recorder (ExerciseTrackingService): its steps, the metres the GPS
     * route moved, or the steps' metres when it did not, and the speed in m/s.
     */
    public StepPoint(long exerciseId, int stepCount, double gpsMeters, float stepMeters, double speed) {
        this(exerciseId);
        this.stepCount = stepCount;
        // Example: gpsMeters 0 with stepMeters 7.5 gives 7.5, and gpsMeters 12.0 gives 12.0
        // whatever the steps. Negative GPS values also fall back to the step metres.
        this.distance = gpsMeters > 0 ? gpsMeters : stepMeters;
        this.speed = speed;
    }
}
