/*
 * Drives ProfileActivity under Robolectric. Each test clicks its views and the buttons inside its
 * pickers, idling the main looper after each click so posted work runs. It then checks what the
 * screen saved in AppPreferences, which activity it started, and the birthday kept on its profile
 * field. setUp gives each test a fresh AppPreferences instance and turns ButterKnife's static
 * debounce back on, so a click left pending by an earlier test cannot swallow this test's first
 * tap.
 */
package com.norbefen.stepcounter.tracker.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.main.PermissionRequiredActivity;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/**
 * The first-run profile: the height picker's unit button turns the profile imperial, OK keeps the
 * picked height, and Start saves the profile and opens the setup checklist once. A birthday's day
 * stays within a shorter month picked on the wheel.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    public AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance makes getInstance build a new one, so no state from an
        // earlier test's instance is reused.
        AppPreferences.instance = null;
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // ButterKnife's debounce is one static switch; a click turns it off until the looper runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so set takes null as its target; without this the first tap of a
        // test could be ignored.
        enabled.set(null, true);
    }

    @Test
    public void firstRunSavesTheProfileInTheChosenUnitAndOpensTheChecklist() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(profile.getString(R.string.q9), profile.tvSave.getText().toString());

        tap(profile, R.id.layout_height);
        // 180 cm becomes 70.9 in, shown as 5 ft 10 in.
        profile.numberPicker.getView().findViewById(R.id.tv_change_unit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        profile.numberPicker.getView().findViewById(R.id.tv_okay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(profile, R.id.tv_profile_start);

        ProfileModel saved = prefs.getProfile();
        assertEquals(1, saved.unit);
        // The stored height is the picked 5 ft 10 in as whole inches, 5 × 12 + 10 = 70, not the
        // converted 70.9.
        assertEquals(70, saved.height, 0.001);
        // 165.3 matches 75 kg in pounds, 75 × 2.2046 ≈ 165.3.
        assertEquals(165.3, saved.weight, 0.1);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(PermissionRequiredActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("open_main", false));
        // The profile screen finishes after starting the checklist, so it is not left behind on
        // the back stack.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void movingThe31stToFebruaryKeepsFebruary() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Calendar birthday = Calendar.getInstance();
        birthday.set(1990, Calendar.JANUARY, 31);
        // The birthday is written to the activity's profile before the picker opens, so the picker
        // starts on 31 January 1990.
        profile.profile.birthDay = birthday.getTimeInMillis();

        tap(profile, R.id.layout_birthday);
        // A tap on the wheel's lower row moves the month from 01 to 02.
        NumberPickerView monthWheel = profile.datePicker.pickerView2;
        // 5/6 of the wheel's height is the middle of its bottom third.
        float lowerRow = monthWheel.getHeight() * 5f / 6;
        long now = SystemClock.uptimeMillis();
        monthWheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, lowerRow, 0));
        // Down and up at the same time and spot make a tap rather than a drag.
        monthWheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, lowerRow, 0));
        profile.datePicker.getView().findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        birthday.setTimeInMillis(profile.profile.birthDay);
        assertEquals(Calendar.FEBRUARY, birthday.get(Calendar.MONTH));
        // 1990 is not a leap year, so February has 28 days: day 31 is clamped to 28 instead of
        // rolling over, as a lenient Calendar would, to 3 March.
        assertEquals(28, birthday.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Idling after the click runs the work the click posted, including the step that turns
     * ButterKnife's debounce back on, so the next tap is not dropped.
     */
    public static void tap(ProfileActivity profile, int id) {
        profile.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
