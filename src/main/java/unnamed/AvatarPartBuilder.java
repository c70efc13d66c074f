/*
 * Uploads a post's pictures one at a time to the upload service. Each picture goes as a multipart
 * part, together with the access key, the stored API signature and the Google account id.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.FileNotFoundException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import net.idik.lib.cipher.so.CipherClient;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Uploads a post's pictures, one multipart request each; every answer's text is the stored
 * picture's URL.
 */
public class AvatarPartBuilder {

    public final Context context;

    public AvatarPartBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One answer per picture, in order. */
    public Observable<ResponseBody> uploadImages(Context context, String postId, List<String> uris) {
        // concatMapSingle waits for each upload to finish before it starts the next, so the
        // answers keep the list's order. The first failure ends the stream, and no later picture
        // is sent.
        return Observable.fromIterable(uris).concatMapSingle(uri -> uploadImage(context, postId, Uri.parse(uri)));
    }

    public Single<ResponseBody> uploadImage(Context context, String postId, Uri uri) {
        // defer builds the part and reads the account when the Single is subscribed to, not when
        // it is created.
        return Single.defer(() -> {
            MultipartBody.Part part = MultipartHelper.createImagePart(context, uri);
            // If no part can be made for the URI, this upload fails with a FileNotFoundException
            // that names the URI.
            if (part == null) {
                return Single.error(new FileNotFoundException(String.valueOf(uri)));
            }
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            // With no signed-in account, or an account without an id, an empty id is sent.
            String id = account != null && account.getId() != null ? account.getId() : "";
            return ApiServiceFactory.getUploadService().uploadSingleFile(CipherClient.access_key(),
                    AppPreferences.getInstance(context).getSignatureApi(), id, postId, part);
        });
    }
}
