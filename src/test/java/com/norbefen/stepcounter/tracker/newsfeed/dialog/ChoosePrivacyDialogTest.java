package com.norbefen.stepcounter.tracker.newsfeed.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norbefen.stepcounter.tracker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The post privacy chooser as the feed, the edit screen and the detail open it (1 public, 0 private). */
@RunWith(RobolectricTestRunner.class)
public class ChoosePrivacyDialogTest {

    @Test
    public void savesTheChoiceAndForgetsAnUnsavedTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> saved = new ArrayList<>();
        ChoosePrivacyDialog dialog = new ChoosePrivacyDialog(activity);
        dialog.setInitialChoice(1);
        dialog.setText("Save");
        dialog.setListener(saved::add);

        dialog.show(true, false);
        assertEquals("Save", dialog.tvDone.getText().toString());
        dialog.rootView.findViewById(R.id.view_private).performClick();
        ShadowLooper.idleMainLooper();
        // a tap without saving is dropped when the dialog is shown again
        dialog.dismiss();
        dialog.show(true, false);
        assertEquals(1, dialog.privacy);

        dialog.rootView.findViewById(R.id.view_private).performClick();
        // the binding drops a click that comes before the looper has run after the last one
        ShadowLooper.idleMainLooper();
        dialog.tvDone.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(0), saved);
        assertFalse(dialog.isShowing());

        dialog.setInitialChoice(0);
        dialog.show(true, false);
        assertTrue(dialog.isShowing());
        dialog.rootView.findViewById(R.id.view_public).performClick();
        ShadowLooper.idleMainLooper();
        dialog.tvDone.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(0, 1), saved);
    }
}
