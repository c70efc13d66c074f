/*
 * Turns a bitmap, or a snapshot of a view drawn over a white background, into a JPEG file. The
 * file goes into a folder that init can override and that folder creates when it is missing. Both
 * methods return lazy Singles, so nothing is drawn or written until something subscribes.
 * captureView builds its bitmap inside that deferred step and then hands it to compress.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Single;

/**
 * Writes pictures as JPEG files into the compressor folder (init names it; by default
 * "compressor" in the app's cache): a bitmap, or what a view shows.
 */
public final class ImageCompressor {

    /**
     * Null until init runs, in which case folder falls back to the "compressor" subfolder of the
     * cache.
     */
    public static File directory;

    private ImageCompressor() {
    }

    public static void init(Context context, File dir) {
        directory = dir;
    }

    public static File folder(Context context) {
        File dir = directory != null ? directory : new File(context.getCacheDir(), "compressor");
        // Creates the folder, with any missing parents, so the file written below has a place to
        // go.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static Single<File> compress(Context context, Bitmap bitmap) {
        return Single.fromCallable(() -> {
            // Names come from the current time in milliseconds, so calls made in different
            // milliseconds get different files.
            File file = new File(folder(context), "img_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG quality 80 on the 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file;
        });
    }

    public static Single<File> captureView(Context context, View view) {
        return Single.defer(() -> {
            // A view that has not been laid out reports a width or height of 0, and createBitmap
            // rejects 0. Clamping to 1 still yields a 1 by 1 bitmap.
            int width = Math.max(1, view.getWidth());
            int height = Math.max(1, view.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // JPEG has no alpha channel, so the white fill gives transparent areas of the view a
            // white background.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return compress(context, bitmap);
        });
    }
}
