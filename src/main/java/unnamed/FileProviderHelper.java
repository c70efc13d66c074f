package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files the app hands to other screens and apps live in cache/share/, the folder the FileProvider
 * "com.norbefen.stepcounter.tracker.provider" shares (res/xml/provider_paths).
 */
public class FileProviderHelper {

    public static final FileProviderHelper INSTANCE = new FileProviderHelper();

    /** The longest side of a shared copy, in pixels. */
    public static final int MAX_SIDE = 2048;

    /**
     * A JPEG copy of the image at the path in the shared folder, scaled down by powers of two
     * until its longest side is at most MAX_SIDE, so a huge picture gives a file of a few MB.
     */
    public File toSharedFile(Context context, String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
