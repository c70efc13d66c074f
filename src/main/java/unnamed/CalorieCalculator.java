package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.profile.ProfileModel;

/**
 * Energy of an exercise for the user's weight. Walking and running cost 1.036 kcal per kg and km
 * (the step counter's rule); cycling is timed by its MET, which grows with the average speed.
 */
public class CalorieCalculator {

    public final int exerciseType;
    public final double weightKg;

    public CalorieCalculator(Context context, int exerciseType) {
        ProfileModel profile = AppPreferences.getInstance(context).getProfile();
        this.exerciseType = exerciseType;
        this.weightKg = profile.unit == 1 ? UnitConverter.weightToMetric(profile.weight) : profile.weight;
    }

    /**
     * kcal after the given active seconds and metres: 5 km by a 70 kg walker give 362.6; 20 km
     * cycled in one hour (MET 8) give 560.
     */
    public double calculate(int seconds, double meters) {
        if (exerciseType != 2) {
            return 1.036 * weightKg * meters / 1000;
        }
        double hours = seconds / 3600.0;
        double kmPerHour = hours > 0 ? meters / 1000 / hours : 0;
        return getCyclingMet(kmPerHour) * weightKg * hours;
    }

    public static double getCyclingMet(double kmPerHour) {
        if (kmPerHour < 16) {
            return 4;
        } else if (kmPerHour < 19) {
            return 6;
        } else if (kmPerHour < 22) {
            return 8;
        } else if (kmPerHour < 25) {
            return 10;
        }
        return 12;
    }
}
