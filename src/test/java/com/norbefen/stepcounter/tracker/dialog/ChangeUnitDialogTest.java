package com.norbefen.stepcounter.tracker.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPreferences;

/**
 * The unit dialog of the settings: the unit tapped is the one saved, and a choice left unsaved is
 * dropped when the dialog goes away, so it opens again on the stored unit.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeUnitDialogTest {

    Activity activity;

    @Before
    public void setUp() {
        AppPreferences.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void tap(ChangeUnitDialog dialog, int id) {
        // The bindings' clicks are debounced until the main thread runs again.
        dialog.rootView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesTheTappedUnitAndReopensOnTheStoredOne() {
        List<Integer> saved = new ArrayList<>();
        ChangeUnitDialog dialog = new ChangeUnitDialog(activity);
        dialog.setListener(saved::add);
        dialog.show(true, false);

        tap(dialog, R.id.view_lbs);
        tap(dialog, R.id.tv_save);

        assertEquals(List.of(1), saved);
        assertFalse(dialog.isShowing());

        // The stored profile is still metric: the lbs choice above was only reported, and a tap
        // that is cancelled is forgotten as well.
        ProfileModel profile = new ProfileModel();
        profile.unit = 0;
        AppPreferences.getInstance(activity).saveProfile(profile);
        dialog.show(true, false);
        tap(dialog, R.id.view_lbs);
        tap(dialog, R.id.tv_cancel);

        assertEquals(0, dialog.selectedUnit);
        assertEquals(R.drawable.ut, shadowOf(dialog.ivKg.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.uu, shadowOf(dialog.ivLbs.getDrawable()).getCreatedFromResId());
    }
}
