package unnamed;

import java.util.List;

/**
 * One item of Garmin's activity details: ids, the summary of the activity and its samples. The
 * names are the JSON names of Garmin's Health API.
 */
public class GarminActivityData {
    public String activityId;
    public Summary summary;
    public List<Sample> samples;

    public static class Summary {
        public String activityType;
        public String deviceName;
        public long startTimeInSeconds;
        public long durationInSeconds;
        public double distanceInMeters;
        public double activeKilocalories;
        public int steps;
        public int averageHeartRateInBeatsPerMinute;
        public int maxHeartRateInBeatsPerMinute;
        public double maxSpeedInMetersPerSecond;
        public double totalElevationGainInMeters;
    }

    public static class Sample {
        public long startTimeInSeconds;
        public double latitudeInDegree;
        public double longitudeInDegree;
        public double elevationInMeters;
        public int heartRate;
        public double speedMetersPerSecond;
        public double stepsPerMinute;
        public double totalDistanceInMeters;
        public long timerDurationInSeconds;
    }
}
