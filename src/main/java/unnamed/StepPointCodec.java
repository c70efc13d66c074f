/*
 * Maps exercise data between three shapes. encode copies each StepPoint into a feed point, turning
 * its log date into epoch milliseconds. decode rebuilds an ExerciseHistory from a feed post,
 * filling fallbacks for missing numbers and rebuilding its step points. convert does the same from
 * Garmin activity data, scaling seconds to milliseconds. decode and convert both pass each point
 * through addPoint, and both do their work inside Single.fromCallable, so nothing runs until
 * subscription.
 */
package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.newsfeed.model.StepPointInFeed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;

/**
 * An exercise's step points in the feed's form and back (decode rebuilds the exercise of a post),
 * and a Garmin activity as an exercise (activity -1 when its type is none of walk, run, cycle,
 * treadmill).
 */
public final class StepPointCodec {

    /**
     * The class holds only static helpers, and the private constructor prevents instances.
     */
    private StepPointCodec() {
    }

    public static List<StepPointInFeed> encode(List<StepPoint> points) {
        List<StepPointInFeed> out = new ArrayList<>();
        // Null input gives an empty list, so the result is never null.
        if (points == null) {
            return out;
        }
        for (StepPoint p : points) {
            StepPointInFeed f = new StepPointInFeed();
            // A point without a log time is sent as 0 ms, which decode turns back into the epoch
            // date rather than null.
            f.logTime = p.logTime != null ? p.logTime.getTime() : 0L;
            f.stepCount = p.stepCount;
            f.distance = p.distance;
            f.burnEnergy = p.burnEnergy;
            f.speed = p.speed;
            f.heartRate = p.heartRate;
            f.elevationInMeters = p.elevationInMeters;
            f.stepPerMinute = p.stepPerMinute;
            f.latitude = p.latitude;
            f.longitude = p.longitude;
            f.totalDistanceMet = p.totalDistanceMet;
            f.totalActiveTimeInSecond = p.totalActiveTimeInSecond;
            f.activeTimeInSecond = p.activeTimeInSecond;
            out.add(f);
        }
        return out;
    }

    public static Single<ExerciseHistory> decode(NewsFeedInfo feed) {
        // The mapping runs in fromCallable, so any exception while reading the post (for example a
        // null feed) arrives as the Single's onError.
        return Single.fromCallable(() -> {
            ExerciseHistory history = new ExerciseHistory();
            history.postId = feed.id;
            // Boxed fields fall back to 0 when absent: activity, distance, active time and
            // calories.
            history.activity = feed.activity != null ? feed.activity : 0;
            // Start time prefers startTime, then postedTime, then 0, which is the epoch.
            history.startTime = new Date(feed.startTime != null ? feed.startTime : feed.postedTime != null ? feed.postedTime : 0L);
            history.shortDate = DateTimeUtils.formatIsoDate(history.startTime);
            history.distanceComplete = feed.distance != null ? feed.distance : 0d;
            history.timeComplete = feed.timeActive != null ? feed.timeActive : 0L;
            // Stop time is derived as start plus active milliseconds. For example, a start of
            // 10:00:00 with timeActive 1,800,000 gives 10:30:00.
            history.stopTime = new Date(history.startTime.getTime() + history.timeComplete);
            history.burnEnergy = feed.calo != null ? feed.calo : 0d;
            history.totalStep = feed.steps;
            history.goalType = feed.goalType;
            history.distanceGoal = feed.distanceGoal;
            history.averageHeartRate = feed.averageHeartRate;
            history.maxHeartRate = feed.maxHeartRate;
            history.maxSpeedMS = feed.maxSpeed;
            history.maxStepPerMinute = feed.maxStepPerMinute;
            history.elevationGain = feed.elevationGain;
            history.maxElevation = feed.maxElevation;
            history.brand = feed.brand;
            history.deviceName = feed.device;
            history.summaryId = feed.summaryId;
            if (feed.stepPoints != null) {
                for (StepPointInFeed f : feed.stepPoints) {
                    StepPoint p = new StepPoint();
                    // A feed time of 0 becomes the epoch date here.
                    p.logTime = new Date(f.logTime);
                    p.stepCount = f.stepCount;
                    p.distance = f.distance;
                    p.burnEnergy = f.burnEnergy;
                    p.speed = f.speed;
                    p.heartRate = f.heartRate;
                    p.elevationInMeters = f.elevationInMeters;
                    p.stepPerMinute = f.stepPerMinute;
                    p.latitude = f.latitude;
                    p.longitude = f.longitude;
                    p.totalDistanceMet = f.totalDistanceMet;
                    p.totalActiveTimeInSecond = f.totalActiveTimeInSecond;
                    p.activeTimeInSecond = f.activeTimeInSecond;
                    // Step points keep feed order, and addPoint adds route points only for points
                    // with coordinates.
                    addPoint(history, p);
                }
            }
            return history;
        });
    }

    public static Single<ExerciseHistory> decodeToHistory(NewsFeedInfo feed) {
        // Returns the same mapping as decode, and each call builds a new deferred Single.
        return decode(feed);
    }

    public static Single<ExerciseHistory> convert(Context context, GarminActivityData data) {
        return Single.fromCallable(() -> {
            ExerciseHistory history = new ExerciseHistory();
            // A missing summary is replaced by an empty Summary, so the reads below take its
            // default values instead of dereferencing null.
            GarminActivityData.Summary summary = data.summary != null ? data.summary : new GarminActivityData.Summary();
            history.activity = activityOf(summary.activityType);
            // Garmin times are in seconds and are multiplied by 1000 for Date. A duration of 1,200
            // s gives timeComplete 1,200,000, so stop is 20 minutes after start.
            history.startTime = new Date(summary.startTimeInSeconds * 1000);
            history.shortDate = DateTimeUtils.formatIsoDate(history.startTime);
            history.timeComplete = summary.durationInSeconds * 1000;
            history.stopTime = new Date(history.startTime.getTime() + history.timeComplete);
            history.distanceComplete = summary.distanceInMeters;
            history.burnEnergy = summary.activeKilocalories;
            history.totalStep = summary.steps;
            history.averageHeartRate = summary.averageHeartRateInBeatsPerMinute;
            history.maxHeartRate = summary.maxHeartRateInBeatsPerMinute;
            history.maxSpeedMS = summary.maxSpeedInMetersPerSecond;
            history.elevationGain = summary.totalElevationGainInMeters;
            history.brand = "Garmin";
            history.deviceName = summary.deviceName;
            // the posts' summary ids are what a later sync compares activity ids with
            history.summaryId = data.activityId;
            if (data.samples != null) {
                for (GarminActivityData.Sample s : data.samples) {
                    StepPoint p = new StepPoint();
                    p.logTime = new Date(s.startTimeInSeconds * 1000);
                    p.latitude = s.latitudeInDegree;
                    p.longitude = s.longitudeInDegree;
                    p.elevationInMeters = s.elevationInMeters;
                    p.heartRate = s.heartRate;
                    p.speed = s.speedMetersPerSecond;
                    p.stepPerMinute = s.stepsPerMinute;
                    p.totalDistanceMet = s.totalDistanceInMeters;
                    // The Garmin timer duration fills the cumulative active time. Per-point step
                    // count, distance, energy and active seconds are not assigned in this loop.
                    p.totalActiveTimeInSecond = s.timerDurationInSeconds;
                    // Every sample is offered to the maxima setters, so maximum elevation and
                    // cadence come from the samples. Elevation gain comes from the summary.
                    history.setMaxElevation(s.elevationInMeters);
                    history.setMaxStepPerMinute(s.stepsPerMinute);
                    addPoint(history, p);
                }
            }
            return history;
        });
    }

    /** 0 walk, 1 run, 2 cycle, 4 treadmill, -1 any other Garmin activity type. */
    public static int activityOf(String garminType) {
        // Matching is by substring on the upper-cased type, in this order. TREADMILL_RUNNING hits
        // the treadmill test before RUN and gives 4, not 1. TRAIL_RUNNING gives 1, MOUNTAIN_BIKING
        // gives 2 through BIK, INDOOR_WALKING gives 0, and null or any other type gives -1.
        String type = garminType == null ? "" : garminType.toUpperCase(Locale.US);
        if (type.contains("TREADMILL")) {
            return 4;
        } else if (type.contains("RUN")) {
            return 1;
        } else if (type.contains("CYCL") || type.contains("BIK")) {
            return 2;
        } else if (type.contains("WALK")) {
            return 0;
        }
        return -1;
    }

    private static void addPoint(ExerciseHistory history, StepPoint point) {
        history.stepPointList.add(point);
        // A point joins the route only when both coordinates are non-zero, so a point with
        // latitude or longitude exactly 0 is left out. Every point still goes into stepPointList.
        if (point.latitude != 0 && point.longitude != 0) {
            history.addRouterPoint(new RoutePoint(point));
        }
    }
}
