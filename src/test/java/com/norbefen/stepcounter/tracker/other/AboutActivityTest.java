/*
 * Drives AboutActivity under Robolectric and checks its texts, the update prompt, and where each
 * labelled row leads. The helpers find a row by its visible text through a depth-first walk of the
 * view tree, click it, and drain the main looper. pageTitle builds the started intent into a
 * PolicyActivity and reads its toolbar title, which is the only thing that tells the privacy page
 * from the terms page.
 */
package com.norbefen.stepcounter.tracker.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbefen.stepcounter.tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The About screen: the app's name and version, an update check that finds no newer version, the
 * rate prompt, a feedback mail to support, and the privacy policy and terms, each on its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** The row that shows this text. */
    static View row(View view, String text) {
        // Only an exact match of the whole text counts. Children are searched in index order and
        // the first hit wins; null means no view shows that text, and tap would then fail with a
        // NullPointerException.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tap(AboutActivity about, int text) {
        // The label comes from the string resource, so the lookup follows the resource text.
        // Idling afterwards runs whatever the click posted.
        row(about.getWindow().getDecorView(), about.getString(text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String pageTitle(Intent opened) {
        // The class is checked before the page is built, so a wrong target fails here with a clear
        // assertion.
        assertEquals(PolicyActivity.class.getName(), opened.getComponent().getClassName());
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, opened).setup().get();
        return page.tvToolbarTitle.getText().toString();
    }

    @Test
    public void showsTheVersionChecksForUpdatesAndOpensRateFeedbackAndPolicyPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.app_name), about.tvAppName.getText().toString());
        assertEquals("1.0", about.tvCurrentVersion.getText().toString());

        // No newer version is known: no update button, and a check says so.
        assertEquals(View.GONE, about.tvUpdateBtn.getVisibility());
        assertEquals(about.getString(R.string.a4), about.tvUpdateAvailable.getText().toString());
        about.tvUpdateAvailable.performClick();
        assertEquals(about.getString(R.string.a4), ShadowToast.getTextOfLatestToast());

        tap(about, R.string.st_about_rate);
        assertNotNull(about.getSupportFragmentManager().findFragmentByTag("rate_dialog"));

        tap(about, R.string.st_about_feedback);
        // The started intent carries the send intent in its EXTRA_INTENT, the way a chooser intent
        // does, so the mail fields are read from the inner intent.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        tap(about, R.string.st_about_privacy);
        // getNextStartedActivity takes the intent off the queue, so each call sees the page opened
        // by the tap just before it.
        assertEquals(about.getString(R.string.py), pageTitle(shadowOf(about).getNextStartedActivity()));
        tap(about, R.string.st_about_terms);
        assertEquals(about.getString(R.string.px), pageTitle(shadowOf(about).getNextStartedActivity()));
    }
}
