package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Unit rules of the profile and the water tracker. Profile unit 0 is metric (cm, kg) and 1 is
 * imperial (inches, lb). Water unit 0 is ml and 1 is US fl oz; amounts are stored in ml.
 */
public class UnitConverter {

    public static final double CM_PER_INCH = 2.54;
    public static final double KG_PER_LB = 0.45359237;
    public static final double MILES_PER_KM = 0.621371192;
    public static final double ML_PER_OZ = 29.5735295625;

    public static double heightToMetric(double inches) {
        return inches * CM_PER_INCH;
    }

    public static double heightToImperial(double cm) {
        return cm / CM_PER_INCH;
    }

    public static double weightToMetric(double lb) {
        return lb * KG_PER_LB;
    }

    public static double weightToImperial(double kg) {
        return kg / KG_PER_LB;
    }

    /**
     * Metric heights are whole centimetres; imperial ones are feet and inches, e.g. 70 gives 5'10".
     */
    public static String formatHeight(int unit, double height) {
        if (unit == 1) {
            long inches = Math.round(height);
            return (inches / 12) + "'" + (inches % 12) + "\"";
        }
        return String.valueOf(Math.round(height));
    }

    public static String formatWeight(int unit, double weight) {
        return String.format(Locale.getDefault(), "%.1f", weight);
    }

    public static double kmToMiles(double km) {
        return km * MILES_PER_KM;
    }

    /**
     * An amount in ml shown in the given water unit: 1 gives US fl oz, any other unit ml.
     */
    public static double convertWater(int unit, double ml) {
        return unit == 1 ? ml / ML_PER_OZ : ml;
    }

    /**
     * US fl oz back to the stored ml.
     */
    public static double convertToDefaultUnit(double oz) {
        return oz * ML_PER_OZ;
    }

    /**
     * At most one decimal, none when it is 0: 250.0 gives "250" and 8.45 gives "8.5".
     */
    public static String formatWater(double value) {
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String formatCapacity(int unit, double ml) {
        return formatWater(convertWater(unit, ml));
    }

    public static String getUnitName(Context context, int unit) {
        return context.getString(unit == 1 ? R.string.vy : R.string.w_);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    public static int getCupIconRes(int ml) {
        if (ml <= 150) {
            return R.drawable.cup_small;
        }
        return ml <= 300 ? R.drawable.cup_medium : R.drawable.cup_large;
    }
}
