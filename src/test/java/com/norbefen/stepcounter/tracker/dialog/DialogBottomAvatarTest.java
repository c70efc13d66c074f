/*
 * Drives the avatar bottom sheet on a Robolectric activity and checks the intents its two rows
 * start. The gallery row is clicked after showDialog and a looper idle. The camera row is first
 * clicked with no activity to take the capture intent, then the shadow package manager gets one
 * capture activity and dispatchTakePictureIntent is called directly. The recorded photo path is
 * matched against the content URI handed to the camera and against the URI galleryAddPic returns.
 */
package com.norbefen.stepcounter.tracker.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.norbefen.stepcounter.tracker.R;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The avatar sheet: the gallery row asks for one image, the camera row has the camera write a new
 * file that the app's FileProvider shares, and the capture is found again afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogBottomAvatarTest {

    @Test
    public void galleryAndCameraAskForTheAvatarImage() {
        // FileProvider keeps the folders it resolved for the data folder of an earlier test.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the sheet.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        DialogBottomAvatar avatar = new DialogBottomAvatar(activity, activity.getSupportFragmentManager(), false);
        avatar.showDialog();
        // Runs the queued fragment transaction so the sheet's view exists before a row is looked
        // up in it.
        shadowOf(Looper.getMainLooper()).idle();
        avatar.getDialog().getView().findViewById(R.id.view_avatar_gallery).performClick();
        // Each call removes and returns the oldest recorded start-for-result.
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        assertEquals(DialogBottomAvatar.REQUEST_GET_SINGLE_FILE, gallery.requestCode);

        // With no camera app nothing is started.
        avatar.showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        avatar.getDialog().getView().findViewById(R.id.view_avatar_camera).performClick();
        assertNull(shadow.getNextStartedActivityForResult());

        // The capture activity needs the default category on its ACTION_IMAGE_CAPTURE filter so an
        // implicit intent resolves to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("camera.app", "camera.app.Capture"));
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("camera.app", "camera.app.Capture"), capture);
        // Called directly, so the sheet need not be shown again.
        avatar.dispatchTakePictureIntent();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(DialogBottomAvatar.REQUEST_TAKE_PHOTO, camera.requestCode);
        // A content URI under the app's FileProvider authority, not a file URI, is what the camera
        // gets to write into.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.norbefen.stepcounter.tracker.provider", output.getAuthority());

        // mCurrentPhotoPath holds the file made for the capture; its name must be the URI's last
        // segment.
        File photo = new File(avatar.mCurrentPhotoPath);
        assertEquals(output.getLastPathSegment(), photo.getName());
        assertEquals(Uri.fromFile(photo), avatar.galleryAddPic());
    }
}
