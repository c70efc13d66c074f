package com.norbefen.stepcounter.tracker.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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

import unnamed.AppPreferences;

/**
 * The step goal dialog (home and settings): a preset is handed over as is; a custom goal only
 * within 1,000 to 40,000 steps, else the dialog stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class StepGoalDialogTest {

    /** ButterKnife's debounce is one static switch; a click turns it off until the looper runs. */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Test
    public void presetOrCustomGoalWithinRangeIsHandedOver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppPreferences.getInstance(activity).setGoalStep(7000);
        List<Integer> goals = new ArrayList<>();

        StepGoalDialog dialog = new StepGoalDialog(activity);
        dialog.setListener(goals::add);
        dialog.show(true, false);
        // A stored goal that is no preset is offered as the custom one.
        assertEquals("7000", dialog.edCustom.getText().toString());
        click(dialog, R.id.view_10000);
        click(dialog, R.id.tv_save);
        assertFalse(dialog.isShowing());

        dialog.show(true, false);
        EditText custom = dialog.edCustom;
        click(dialog, R.id.view_custom);
        custom.setText("999");
        click(dialog, R.id.tv_save);
        assertTrue(dialog.isShowing());
        custom.setText("40001");
        click(dialog, R.id.tv_save);
        assertTrue(dialog.isShowing());
        custom.setText("40000");
        click(dialog, R.id.tv_save);
        assertFalse(dialog.isShowing());

        assertEquals(List.of(10000, 40000), goals);
    }

    public static void click(StepGoalDialog dialog, int id) {
        dialog.rootView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
