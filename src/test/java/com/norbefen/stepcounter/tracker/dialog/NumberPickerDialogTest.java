package com.norbefen.stepcounter.tracker.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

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
 * The profile's height and weight picker: it opens on the profile's value in its unit, OK hands
 * back the picked value, and the unit button hands back the shown value with the other unit.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberPickerDialogTest {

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

    public final List<String> answers = new ArrayList<>();

    @Test
    public void okReturnsTheValueTheWheelsShow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        NumberPickerDialog weight = open(activity, 0, false, 72.5);
        weight.getView().findViewById(R.id.tv_okay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Imperial height is kept in inches: 70 in shows as 5 ft 10 in.
        NumberPickerDialog height = open(activity, 1, true, 70);
        assertEquals("5", height.pickerView1.getContentByCurrValue());
        assertEquals("10", height.pickerView2.getContentByCurrValue());
        height.getView().findViewById(R.id.tv_okay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("value 72.5 height false", "value 70.0 height true"), answers);
    }

    @Test
    public void unitButtonHandsOverTheShownValueAndTheOtherUnit() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        NumberPickerDialog height = open(activity, 0, true, 175);
        height.getView().findViewById(R.id.tv_change_unit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NumberPickerDialog weight = open(activity, 1, false, 160.2);
        weight.getView().findViewById(R.id.tv_change_unit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("unit 175.0 height true to 1", "unit 160.2 height false to 0"), answers);
    }

    public NumberPickerDialog open(FragmentActivity activity, int unit, boolean isHeight, double value) {
        NumberPickerDialog dialog = new NumberPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type_unit", unit);
        bundle.putBoolean("type_dialog_height", isHeight);
        bundle.putDouble("type_dialog_value", value);
        dialog.setArguments(bundle);
        dialog.setListener(new NumberPickerDialog.NumberPickerListener() {
            @Override
            public void onUnitChanged(double shown, boolean height, int newUnit) {
                answers.add("unit " + Math.round(shown * 10) / 10.0 + " height " + height + " to " + newUnit);
            }

            @Override
            public void onValueConfirmed(double picked, boolean height) {
                answers.add("value " + Math.round(picked * 10) / 10.0 + " height " + height);
            }
        });
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
