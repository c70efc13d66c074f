package com.norbefen.stepcounter.tracker.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The permission explanation answers the tapped button to its listener and closes; without a
 * listener a tap leaves it open.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogExplainPermissionTest {

    /**
     * ButterKnife's debounce is one static switch that a click turns off until the main looper
     * runs again; a test that ends right after a click leaves it off for the next one.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Test
    public void tapsReachTheListenerAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        DialogExplainPermission dialog = new DialogExplainPermission(activity);
        dialog.show(true, true);
        dialog.rootView.findViewById(R.id.tv_allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.setListener(new DialogExplainPermission.ExplainCallback() {
            @Override
            public void onNegative() {
                answers.add("deny");
            }

            @Override
            public void onPositive() {
                answers.add("allow");
            }
        });
        dialog.rootView.findViewById(R.id.tv_allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        dialog.show(true, true);
        dialog.rootView.findViewById(R.id.tv_deny).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("allow", "deny"), answers);
    }
}
