/*
 * Mutable totals of distance, steps, calories and active milliseconds, all starting at zero;
 * toString labels the time as timeActivity.
 */
package com.norbefen.stepcounter.tracker.exercise.room.entity;

public class HomeDataExercise {
    public double distanceEx = 0;
    public int steps = 0;
    public double calories = 0;
    public long timeMilliSecActivity = 0;

    @Override
    public String toString() {
        return "HomeDataExercise{" +
                "distanceEx=" + distanceEx +
                ", steps=" + steps +
                ", calories=" + calories +
                ", timeActivity=" + timeMilliSecActivity +
                '}';
    }

}
