/*
 * Works out the sunrise and sunset for a given time and position, in epoch milliseconds, and
 * stores them with polarState in fields instead of returning them. calculate derives a transit day
 * number from the time and half the daylight span from latitude, then converts both back to
 * milliseconds.
 */
package unnamed;

public class SunTimesCalculator {
    public static SunTimesCalculator instance;

    // 0 while the sun is up, 1 while it is down
    public int polarState;
    public long sunrise;
    public long sunset;

    public static SunTimesCalculator getInstance() {
        if (instance == null) {
            instance = new SunTimesCalculator();
        }
        return instance;
    }

    public void calculate(long time, double latitude, double longitude) {
        // days since 2000-01-01 12:00 UTC
        final float days = (time - 946728000000L) / 8.64E07F;

        final float meanAnomaly = 0.01720197F * days + 6.24006F;
        final double center = Math.sin(meanAnomaly) * 0.03341960161924362;

        final double eclipticLongitude = center + meanAnomaly
            + Math.sin(2.0F * meanAnomaly) * 0.00034906598739326
            + Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06
            + 1.796593063 + Math.PI;

        final double lwHour = -longitude / 360.0;

        final double approxTransit = days - 0.0009F;
        final double julianCycle = Math.round(approxTransit - lwHour) + 0.0009F;
        final double transit = julianCycle +
            lwHour +
            Math.sin(meanAnomaly) * 0.0053 +
            Math.sin(2.0 * eclipticLongitude) * -0.0069;

        final double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(0.4092797040939331));

        final double latitudeRadians = 0.01745329238474369 * latitude;
        final double hourAngle = (Math.sin(-0.10471975803375244) - Math.sin(latitudeRadians) * Math.sin(declination)) /
            (Math.cos(latitudeRadians) * Math.cos(declination));

        // hourAngle is a cosine, so outside [-1, 1] the sun never crosses the horizon that day.
        // Both times become -1, and polarState records whether the sun stays down or stays up.
        if (hourAngle >= 1) {
            polarState = 1;
            sunrise = -1;
            sunset = -1;
            return;
        } else if (hourAngle <= -1) {
            polarState = 0;
            sunrise = -1;
            sunset = -1;
            return;
        }

        // half of the daylight span, as a fraction of a day
        final double hourAngleDegrees = (float) (Math.acos(hourAngle) / 6.283185307179586);

        // The two times are the transit minus and plus half the daylight span, scaled back to
        // milliseconds and shifted by the same offset that was subtracted at the start.
        sunrise = Math.round((transit - hourAngleDegrees) * 8.64E07) + 946728000000L;

        sunset = Math.round((transit + hourAngleDegrees) * 8.64E07) + 946728000000L;

        if (sunrise < time && sunset > time) {
            polarState = 0;
        } else {
            polarState = 1;
        }
    }
}
