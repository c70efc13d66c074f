package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The vendor battery screens behind "fix tracking stopped": only numeric entries that make an
 * intent count, and a screen is offered only when the device has it.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoStartPermissionHelperTest {

    @Test
    public void offersTheVendorScreenOnlyWhenTheDeviceHasIt() {
        Context context = RuntimeEnvironment.getApplication();
        AutoStartPermissionHelper helper = new AutoStartPermissionHelper(context, "xiaomi");
        assertNull(helper.findLaunchableIntent());

        Intent protect = new Intent("miui.intent.action.HIDDEN_APPS_CONFIG_ACTIVITY");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.miui.securitycenter";
        info.activityInfo.name = "HiddenAppsConfigActivity";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(protect, info);

        Intent intent = helper.findLaunchableIntent();
        assertEquals("miui.intent.action.HIDDEN_APPS_CONFIG_ACTIVITY", intent.getAction());
        assertEquals(context.getPackageName(), intent.getStringExtra("package_name"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void dropsEntriesWithoutANumberOrAnIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // Samsung lists five screens and a model list under "S4"; the model list is no screen.
        assertEquals(5, new AutoStartPermissionHelper(context, "samsung").protectIntents.size());
        // A maker the config does not know gets none.
        assertEquals(0, new AutoStartPermissionHelper(context, "Nokia").protectIntents.size());
    }
}
