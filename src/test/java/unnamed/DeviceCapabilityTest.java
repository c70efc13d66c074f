/*
 * Tries several device makers by overwriting Build.MANUFACTURER through reflection and checks
 * DeviceCapability's answers, then sets the battery-optimisation exemption on the PowerManager
 * shadow and checks the restriction flag both ways. The real maker is captured when the test
 * instance is built and written back after each test, so later tests see the value they started
 * with.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Which devices may stop the step service: makers with an auto-start manager, battery optimisation. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCapabilityTest {
    /**
     * Captured at construction, before any test has changed the static field.
     */
    private final String manufacturer = Build.MANUFACTURER;

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    @Test
    public void autoStartMakersAreFoundWhateverTheCase() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        // "HUAWEI" finds the entry spelled "huaWei", so the lookup ignores case and returns the
        // key as the table spells it.
        assertEquals("huaWei", DeviceCapability.getVendorKey());
        assertTrue(DeviceCapability.isAutoStartSupported());
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        // samsung and Google are not in the auto-start list, whatever their case.
        assertFalse(DeviceCapability.isAutoStartSupported());
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Google");
        assertFalse(DeviceCapability.isAutoStartSupported());
    }

    @Test
    public void batteryOptimisationRestrictsUntilTheAppIsExempt() {
        Context context = RuntimeEnvironment.getApplication();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Not exempt means restricted; once the package is exempt, the same call reports no
        // restriction.
        shadowOf(powerManager).setIgnoringBatteryOptimizations(context.getPackageName(), false);
        assertTrue(DeviceCapability.isBatterySaverRestricted(context));
        shadowOf(powerManager).setIgnoringBatteryOptimizations(context.getPackageName(), true);
        assertFalse(DeviceCapability.isBatterySaverRestricted(context));
    }
}
