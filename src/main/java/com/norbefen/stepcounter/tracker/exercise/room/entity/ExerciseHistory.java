/*
 * Holds one recorded exercise session: its goal, running totals, peak values, and the lists of
 * step and route points. The ExerciseIntentModel constructor fixes the start time and goal. While
 * recording, the set methods fold new readings into running maxima or sums. Either updateData
 * overwrites the totals or addSegment adds to them, and both stamp stopTime with the current time.
 */
package com.norbefen.stepcounter.tracker.exercise.room.entity;

import com.norbefen.stepcounter.tracker.service.helper.ExerciseIntentModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateTimeUtils;

public class ExerciseHistory extends HistoryItem implements Serializable {
    public long id;

    public String shortDate;
    /**
     * Defaults to the construction time; the model constructor replaces it with the same instant
     * it uses for stopTime.
     */
    public Date startTime = new Date();
    public Date stopTime;

    /**
     * Stays -1 until the model constructor copies exerciseType.
     */
    public int activity = -1;
    public int goalType;
    public double distanceGoal;
    public long timeGoal;

    public double distanceComplete = 0;
    /**
     * updateData fills this from seconds, while addSegment adds milliseconds directly.
     */
    public long timeComplete = 0;// milisecond
    public int weatherType = 1;
    public double temperatureValue = 30;
    public String temperatureUnit;
    public double burnEnergy = 0;
    public int totalStep = 0;

    /**
     * Only ever raised, through setMaxSpeedMS.
     */
    public double maxSpeedMS = 0;

    public int averageHeartRate = 0;

    public String brand = "";
    public String deviceName = "";
    public int maxHeartRate = 0;

    public double elevationGain = 0;
    /**
     * Starts at -1000, so the first reading above that replaces it.
     */
    public double maxElevation = -1000;

    public String summaryId = "";
    public String postId = "";
    public List<StepPoint> stepPointList = new ArrayList<>();
    public List<RoutePoint> routePointList = new ArrayList<>();
    /**
     * Holds the latest value passed to setMaxSpeedMS, whether or not it set a new maximum.
     */
    public double lastSpeedMS = 0;
    public int versionApp = 0;

    public ExerciseHistory() {
    }

    /**
     * Recreates the list if the field was set to null, so adding never needs a prior check.
     */
    public void addRouterPoint(RoutePoint rp) {
        if (routePointList == null) {
            routePointList = new ArrayList<>();
        }
        routePointList.add(rp);
    }

    // Adds to the total gain; increments below 1 are ignored
    public void setElevationGain(double elevationGainAdd) {
        // Example: with a gain of 10, adding 0.4 leaves 10 and adding 3 gives 13; negative changes
        // are dropped too.
        if (elevationGainAdd < 1) {
            return;
        }
        this.elevationGain = elevationGain + elevationGainAdd;
    }

    /**
     * Only raises the stored value. Example: stored 50, then 48 is ignored and 52 replaces it.
     */
    public void setMaxElevation(double maxEvevationCheck) {
        if (maxEvevationCheck > maxElevation) {
            this.maxElevation = maxEvevationCheck;
        }
    }

    public void setMaxSpeedMS(double speedCheck) {
        // The speed is recorded as the latest one before the maximum check.
        this.lastSpeedMS = speedCheck;
        if (speedCheck > maxSpeedMS) {
            maxSpeedMS = speedCheck;
        }
    }

    public double maxStepPerMinute = 0;

    // Values above 180 steps per minute are ignored
    public void setMaxStepPerMinute(double spm) {
        // Example: with a maximum of 120, 150 raises it, 200 is over the cap and 100 is lower, so
        // both are ignored.
        if (maxStepPerMinute < spm && spm <= 180) {
            maxStepPerMinute = spm;
        }
    }

    @Override
    public String toString() {
        return "ExerciseHistory{" +
                "id=" + id +
                ", shortDate='" + shortDate + '\'' +
                ", startTime=" + startTime +
                ", stopTime=" + stopTime +
                ", activity=" + activity +
                ", goalType=" + goalType +
                ", distanceGoal=" + distanceGoal +
                ", timeGoal=" + timeGoal +
                ", distanceComplete=" + distanceComplete +
                ", timeComplete=" + timeComplete +
                ", weatherType=" + weatherType +
                ", temperatureValue=" + temperatureValue +
                ", temperatureUnit='" + temperatureUnit + '\'' +
                ", burnEnergy=" + burnEnergy +
                ", totalStep=" + totalStep +
                ", maxSpeedMS=" + maxSpeedMS +
                ", averageHeartRate=" + averageHeartRate +
                ", brand='" + brand + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", maxHeartRate=" + maxHeartRate +
                ", elevationGain=" + elevationGain +
                ", maxElevation=" + maxElevation +
                ", summaryId='" + summaryId + '\'' +
                ", postId='" + postId + '\'' +
                ", stepPointList=" + stepPointList +
                ", routePointList=" + routePointList +
                ", lastSpeedMS=" + lastSpeedMS +
                '}';
    }

    /**
     * Replaces the totals rather than adding to them, so it discards anything addSegment
     * accumulated. Seconds become milliseconds, e.g. 90 becomes 90000.
     */
    public void updateData(double distanceComp, double energy, long timeSec, int stepTotal) {
        this.stopTime = new Date();
        this.distanceComplete = distanceComp;
        this.burnEnergy = energy;
        this.timeComplete = timeSec * 1000;
        this.totalStep = stepTotal;
    }

    /**
     * Adds a segment of the older recorder (ExerciseTrackingService) to the totals: its metres,
     * steps, kcal and milliseconds; its speed becomes lastSpeedMS.
     */
    public void addSegment(StepPoint segment, long millis) {
        // Stamped on every segment, so stopTime tracks the last update.
        this.stopTime = new Date();
        this.distanceComplete += segment.distance;
        this.totalStep += segment.stepCount;
        this.burnEnergy += segment.burnEnergy;
        this.timeComplete += millis;
        // Also stores the segment speed as lastSpeedMS.
        setMaxSpeedMS(segment.speed);
    }

    public ExerciseHistory(ExerciseIntentModel model) {
        // A single Date feeds shortDate, startTime and stopTime, so they agree and a new session
        // starts with zero length.
        Date switchDate = new Date();
        this.shortDate = DateTimeUtils.formatIsoDate(switchDate);
        this.startTime = switchDate;
        this.stopTime = switchDate;
        this.activity = model.exerciseType;
        this.goalType = model.valueType;
        // Both goal fields are copied whatever goalType says.
        this.distanceGoal = model.doubleValue;
        this.timeGoal = model.longValue;
    }

}
