/*
 * Writes a 1 KB file into the activity's cache, passes its Uri to AvatarCropper.cropAvatar and
 * reads the intent that call starts for a result. The extras are read under uCrop's own keys, so
 * the test pins the input Uri, the 960 px limit on both axes, and an output file placed directly
 * in the cache directory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A picked image goes to the crop screen, at most 960 px, written to a new file in the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarCropperTest {

    @Test
    public void smallImageGoesStraightToTheCropScreen() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The bytes are all zero; the file only has to exist at the Uri that is handed over.
            out.write(new byte[1024]);
        }

        new AvatarCropper(activity).cropAvatar(Uri.fromFile(picked));

        // The crop screen must be started for a result with uCrop's request code, so the result
        // comes back to the calling activity.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.intent.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        assertEquals(960, crop.intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0));
        assertEquals(960, crop.intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0));
        // UCrop.getOutput reads the output Uri from the same intent; only its parent directory is
        // checked, not its name.
        Uri output = UCrop.getOutput(crop.intent);
        assertEquals(activity.getCacheDir().getPath(), new File(output.getPath()).getParent());
    }
}
