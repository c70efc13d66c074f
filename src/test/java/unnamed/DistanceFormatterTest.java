/*
 * Saves a ProfileModel through AppPreferences, then calls the static DistanceFormatter functions
 * that read it, while the pure conversions and number texts need no profile. The preferences
 * singleton is cleared before and after each test so every profile lands in a fresh store, and the
 * US locale fixes the grouping and decimal signs in the expected texts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.norbefen.stepcounter.tracker.profile.ProfileModel;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Distance from steps and the user's stride, walking calories, speed and pace, and number text. */
@RunWith(RobolectricTestRunner.class)
public class DistanceFormatterTest {
    private Context context;

    @Before
    public void setUp() {
        // US locale gives "," for thousands and "." for decimals in the texts below.
        Locale.setDefault(Locale.US);
        context = RuntimeEnvironment.getApplication();
        AppPreferences.instance = null;
    }

    private void saveProfile(int unit, int gender, double height, double weight) {
        ProfileModel profile = new ProfileModel();
        profile.unit = unit;
        profile.gender = gender;
        profile.height = height;
        profile.weight = weight;
        AppPreferences.getInstance(context).saveProfile(profile);
    }

    /** The store keeps the first Context it gets; later tests must not read this test's files. */
    @After
    public void forgetStore() {
        AppPreferences.instance = null;
    }

    @Test
    public void strideAndCaloriesFollowTheProfileInEitherUnit() {
        saveProfile(0, 0, 180, 70);
        // The expected values equal 180 × 0.415 = 74.7 cm for this profile, and 160 × 0.413 =
        // 66.08 cm for the gender-1 profile further down.
        assertEquals(0.747, DistanceFormatter.getStrideLength(context), 1e-9);
        // 10000 steps × 0.747 m = 7470 m, read back as 7.47 km.
        assertEquals(7.47, DistanceFormatter.stepsToDistance(context, 10000), 1e-9);
        assertEquals(541.73, DistanceFormatter.calculateCalories(context, 10000), 0.01);
        // The text keeps one decimal: 541.73 becomes "541.7".
        assertEquals("541.7", DistanceFormatter.formatCalories(context, 10000));

        // The same body stored in imperial units gives the same stride and calories, so the stored
        // values are converted back before use.
        saveProfile(1, 0, UnitConverter.heightToImperial(180), UnitConverter.weightToImperial(70));
        assertEquals(0.747, DistanceFormatter.getStrideLength(context), 1e-9);
        assertEquals(541.73, DistanceFormatter.calculateCalories(context, 10000), 0.01);

        saveProfile(0, 1, 160, 60);
        assertEquals(0.6608, DistanceFormatter.getStrideLength(context), 1e-9);
    }

    @Test
    public void distancesSpeedsAndPaces() {
        // 10000 steps × 0.75 m = 7500 m = 7.5 km.
        assertEquals(7.5, DistanceFormatter.calculateDistance(10000, 0.75), 1e-9);
        assertEquals(1.5, DistanceFormatter.convertDistance(1500, true), 1e-9);
        // 1609.344 m is exactly one mile when the metric flag is false.
        assertEquals(1.0, DistanceFormatter.convertDistance(1609.344, false), 1e-9);
        // 10 m/s × 3.6 = 36 km/h.
        assertEquals(36, DistanceFormatter.convertSpeed(10, true, true), 1e-9);
        // Here the result is a pace: 1000 m / 2.5 m/s = 400 s = 6.6667 min per km; speed 0 gives 0
        // instead of dividing by zero.
        assertEquals(6.6667, DistanceFormatter.convertSpeed(2.5, false, true), 1e-4);
        assertEquals(0, DistanceFormatter.convertSpeed(0, false, true), 0);
        // 6.6667 min reads as 6:40; per mile, 1609.344 / 2.5 = 643.7 s rounds to 10:44; in speed
        // mode 10 m/s shows as "36".
        assertEquals("6:40", DistanceFormatter.formatPace(2.5, false, true));
        assertEquals("10:44", DistanceFormatter.formatPace(2.5, false, false));
        assertEquals("36", DistanceFormatter.formatPace(10, true, true));
        // The one-argument form goes the other way: 18 km/h / 3.6 = 5 m/s.
        assertEquals(5, DistanceFormatter.convertSpeed(18), 1e-9);
    }

    @Test
    public void numbersAreGroupedAndRoundedHalfUp() {
        // Two decimals by default with thousands grouping; 10000 shows no decimals, and 3.25
        // rounds half up to 3.3.
        assertEquals("12,345.68", DistanceFormatter.formatNumber(12345.678));
        assertEquals("10,000", DistanceFormatter.formatNumber(10000));
        assertEquals("3.3", DistanceFormatter.formatNumber(3.25, 1));
        // 2.345 rounds half up to 2.35; the float form rounds 1.249 down to 1.2.
        assertEquals(2.35, DistanceFormatter.round(2.345, 2), 0);
        assertEquals(1.2f, DistanceFormatter.roundFloat(1.249, 1), 0);
    }
}
