/*
 * Sends a PNG of a view, saved to the cache by ImageShareHelper, straight to the app with the
 * given package name. That app gets read access through a FileProvider URI. If it cannot take the
 * share, the inherited chooser path runs instead.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

/**
 * Shares a picture of a view to one app (Twitter, Instagram, ...); when that app cannot take it,
 * the system chooser opens instead.
 */
public class AppShareHelper extends ImageShareHelper {

    public final String packageName;

    public AppShareHelper(Context context, View view, String packageName) {
        super(context, view);
        this.packageName = packageName;
    }

    public void share() {
        try {
            Uri uri = FileProvider.getUriForFile(context, AUTHORITY, saveToCache());
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            send.setPackage(packageName);
            // Starting an activity from a context that is not an activity requires NEW_TASK.
            if (!(context instanceof Activity)) {
                send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(send);
        } catch (ActivityNotFoundException e) {
            saveAndShare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
