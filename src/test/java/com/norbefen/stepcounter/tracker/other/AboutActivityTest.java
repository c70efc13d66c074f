package com.norbefen.stepcounter.tracker.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norbefen.stepcounter.tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The About screen: the app's name and version, and the policy links, each opening its own page
 * (PolicyActivity shows the terms for open_policy=true, as the splash screen sends it).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndOpensEachPolicyPage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(activity.getString(R.string.app_name), activity.tvAppName.getText().toString());
        assertFalse(activity.tvCurrentVersion.getText().toString().isEmpty());

        activity.onPrivacyPolicyClicked(null);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), privacy.getComponent().getClassName());
        assertFalse(privacy.getBooleanExtra("open_policy", true));

        activity.onTosClicked(null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("open_policy", false));
    }
}
