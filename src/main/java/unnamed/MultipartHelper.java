package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the multipart "file" part of an image upload (the profile avatar) from a picked image.
 */
public class MultipartHelper {

    /** The image's bytes as a "file" part, or null when it cannot be read. */
    public static MultipartBody.Part createImagePart(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            String type = context.getContentResolver().getType(uri);
            RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/jpeg"), out.toByteArray());
            String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "avatar.jpg";
            return MultipartBody.Part.createFormData("file", name, body);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
