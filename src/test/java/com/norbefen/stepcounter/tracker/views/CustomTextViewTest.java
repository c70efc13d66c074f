/*
 * Builds a CustomTextView from a hand-made attribute set and checks that its constructor applies
 * the selected flag and the font chosen by the customFont value.
 */
package com.norbefen.stepcounter.tracker.views;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;

import com.norbefen.stepcounter.tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FontLoader;

/**
 * A layout's CustomTextView attributes reach the view: the font picked by its index in the
 * styleable, and the selected state.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomTextViewTest {

    @Test
    public void layoutAttributesPickTheFontAndSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric resolves the string values against the declared attribute formats, so "bold"
        // is read as that enum entry and "true" as a boolean.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFont, "bold")
                .addAttribute(R.attr.selected, "true")
                .build();

        CustomTextView view = new CustomTextView(activity, attrs);

        assertTrue(view.isSelected());
        // assertSame needs the font loader to return the same Typeface object for the same path
        // both times it is called.
        assertSame(FontLoader.getTypeface(activity, "fonts/MavenPro-Bold.ttf"), view.getTypeface());
    }
}
