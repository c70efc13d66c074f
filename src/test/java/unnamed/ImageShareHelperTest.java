package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Sharing a card: the view's picture lands in the cache and goes out through the app's provider. */
@RunWith(RobolectricTestRunner.class)
public class ImageShareHelperTest {

    @Test
    public void saveAndShareSendsThePictureThroughTheProvider() {
        // FileProvider keeps the folders it resolved for the data folder of an earlier test.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = new View(activity);
        card.layout(0, 0, 120, 80);

        new ImageShareHelper(activity, card).saveAndShare();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(ImageShareHelper.AUTHORITY, uri.getAuthority());
        File file = new File(new File(activity.getCacheDir(), "share"), "share_image.png");
        assertTrue(file.length() > 0);
    }
}
