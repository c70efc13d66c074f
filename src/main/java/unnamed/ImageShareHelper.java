package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares or saves a picture of a view as it is drawn on screen (a level, an achievement, an
 * exercise card). Shared pictures go through the app's FileProvider, saved ones to the gallery.
 */
public class ImageShareHelper {

    public static final String AUTHORITY = "com.norbefen.stepcounter.tracker.provider";

    public final Context context;
    public final View view;

    public ImageShareHelper(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the picture to the cache folder "share" (one file, replaced each time).
     */
    public File saveToCache() throws IOException {
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            createBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public void saveAndShare() {
        try {
            Uri uri = FileProvider.getUriForFile(context, AUTHORITY, saveToCache());
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(send, null);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the picture to the gallery, named after the exercise type and the time; returns its
     * content URI, or null when the gallery refused it.
     */
    public String saveImageFromUrl(String activityType) {
        try {
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), createBitmap(),
                    "exercise_" + activityType + "_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
