package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.norbefen.stepcounter.tracker.profile.ProfileModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Exercise energy: by distance and weight on foot, by speed-dependent MET and time on a bike. */
@RunWith(RobolectricTestRunner.class)
public class CalorieCalculatorTest {

    /** The store keeps the first Context it gets; later tests must not read this test's files. */
    @After
    public void forgetStore() {
        AppPreferences.instance = null;
    }

    @Test
    public void walkingByDistanceCyclingByMetAndTime() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.instance = null;
        ProfileModel profile = new ProfileModel();
        profile.weight = 70;
        AppPreferences.getInstance(context).saveProfile(profile);

        assertEquals(362.6, new CalorieCalculator(context, 0).calculate(3600, 5000), 1e-9);
        CalorieCalculator bike = new CalorieCalculator(context, 2);
        assertEquals(560, bike.calculate(3600, 20000), 1e-9);
        assertEquals(140, bike.calculate(1800, 5000), 1e-9);
        assertEquals(0, bike.calculate(0, 0), 0);
    }
}
