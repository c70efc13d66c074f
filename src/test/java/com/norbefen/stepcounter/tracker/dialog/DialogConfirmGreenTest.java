package com.norbefen.stepcounter.tracker.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The confirm dialog as the app shows it: its layout bound by its _ViewBinding, the user's tap on
 * a button answered to the listener, and the dialog closed.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogConfirmGreenTest {

    @Test
    public void tappingPositiveSavesAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        DialogConfirmGreen dialog = new DialogConfirmGreen(activity, new DialogConfirmGreen.ConfirmListener() {
            @Override
            public void onCancel() {
                answers.add("cancel");
            }

            @Override
            public void onSave() {
                answers.add("save");
            }
        });
        dialog.setTexts("Stop the workout?", "Stop", "Go on");
        dialog.show(true, false);
        assertTrue(dialog.isShowing());

        dialog.tvPositive.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("save"), answers);
        assertFalse(dialog.isShowing());
    }
}
