package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

/**
 * The size of a picked image, read from its file or from its content provider.
 */
public class MediaFile {
    public final long size;

    public MediaFile(long size) {
        this.size = size;
    }

    /** Null when the size cannot be read. */
    public static MediaFile fromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.exists() ? new MediaFile(file.length()) : null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return new MediaFile(cursor.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getSize() {
        return size;
    }
}
