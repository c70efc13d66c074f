/*
 * Shows the remove-ads prompt in a bare activity and idles the main looper for about a second, so
 * Play Billing has time to answer, then checks the price shown, the subscribe tap and the
 * subscription flag.
 */
package com.norbefen.stepcounter.tracker.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norbefen.stepcounter.tracker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPreferences;

/**
 * The remove-ads prompt: its price comes from Play Billing, and with no store to answer it keeps
 * its own price, the subscribe tap is handed on, and the user stays unsubscribed.
 */
@RunWith(RobolectricTestRunner.class)
public class IapDialogTest {

    @Test
    public void withoutAStoreThePriceStaysAndNothingIsBought() throws Exception {
        // Clearing the singleton makes the subscription flag read from this test's fresh
        // preferences.
        AppPreferences.instance = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> taps = new ArrayList<>();
        IapDialog dialog = new IapDialog(activity);
        dialog.setListener(() -> taps.add("subscribe"));
        dialog.show(true, false);
        // 50 rounds of 20 ms: real time for the billing connection to fail, with the looper idled
        // so its callbacks run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // With no store answering, the dialog keeps its own price.
        assertEquals("$0.99", dialog.tvPrice.getText().toString());
        dialog.show();
        // The subscribe tap must reach the listener exactly once and close the dialog.
        dialog.dialog.findViewById(R.id.tv_action_subs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("subscribe"), taps);
        assertFalse(dialog.isShowing());
        // Without a store nothing was bought, so the user stays unsubscribed.
        assertFalse(AppPreferences.getInstance(activity).isSubscribed());
    }
}
