package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.profile.ProfileModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Distance, speed and calorie rules of the step counter and the exercise screens, and the number
 * formatting they share. Step distances are in km, exercise distances in metres, speeds in m/s.
 */
public class DistanceFormatter {

    public static final double METERS_PER_MILE = 1609.344;
    public static final double FEET_PER_METER = 3.2808399;

    /**
     * Grouped, with at most the given decimals (half up): 12345.678 with 2 gives "12,345.68".
     */
    public static String formatNumber(double value, int decimals) {
        DecimalFormat format = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(true);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(decimals);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String formatNumber(double value) {
        return formatNumber(value, 2);
    }

    public static double round(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static float roundFloat(double value, int places) {
        return (float) round(value, places);
    }

    /**
     * The user's step length in metres, from the profile height: 41.5% of it for a man and 41.3%
     * for a woman (gender 1). 180 cm gives 0.747 m.
     */
    public static double getStrideLength(Context context) {
        ProfileModel profile = AppPreferences.getInstance(context).getProfile();
        double heightCm = profile.unit == 1 ? UnitConverter.heightToMetric(profile.height) : profile.height;
        return heightCm * (profile.gender == 1 ? 0.413 : 0.415) / 100;
    }

    /**
     * Kilometres walked: 10000 steps of 0.75 m give 7.5.
     */
    public static double calculateDistance(double steps, double strideLength) {
        return steps * strideLength / 1000;
    }

    public static double stepsToDistance(Context context, long steps) {
        return calculateDistance(steps, getStrideLength(context));
    }

    /**
     * Walking energy: 1.036 kcal per kg of body weight and km, so 7.5 km at 70 kg give 543.9.
     */
    public static float calculateCalories(Context context, double steps) {
        ProfileModel profile = AppPreferences.getInstance(context).getProfile();
        double weightKg = profile.unit == 1 ? UnitConverter.weightToMetric(profile.weight) : profile.weight;
        return (float) (stepsToDistance(context, Math.round(steps)) * weightKg * 1.036);
    }

    public static String formatCalories(double calories) {
        return formatNumber(calories, 1);
    }

    public static String formatCalories(Context context, long steps) {
        return formatCalories(calculateCalories(context, steps));
    }

    /**
     * Metres to km, or to miles when not metric.
     */
    public static double convertDistance(double meters, boolean metric) {
        return metric ? meters / 1000 : meters / METERS_PER_MILE;
    }

    /**
     * Metres, or feet when not metric.
     */
    public static double convertLength(double meters, boolean metric) {
        return metric ? meters : meters * FEET_PER_METER;
    }

    /**
     * A speed in m/s as km/h (mph) for a bike, else as a pace in minutes per km (mile). A speed of
     * 0 or less has no pace and gives 0.
     */
    public static double convertSpeed(double metersPerSecond, boolean isBike, boolean metric) {
        double unitMeters = metric ? 1000 : METERS_PER_MILE;
        if (isBike) {
            return metersPerSecond * 3600 / unitMeters;
        }
        return metersPerSecond <= 0 ? 0 : unitMeters / metersPerSecond / 60;
    }

    /**
     * km/h to m/s.
     */
    public static double convertSpeed(double kmPerHour) {
        return kmPerHour / 3.6;
    }

    /**
     * A bike speed with one decimal, else a pace as minutes and seconds: 2.5 m/s is "6:40" per km.
     */
    public static String formatPace(double metersPerSecond, boolean isBike, boolean metric) {
        double value = convertSpeed(metersPerSecond, isBike, metric);
        if (isBike) {
            return formatNumber(value, 1);
        }
        long seconds = Math.round(value * 60);
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }
}
