package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * A message with a link, shown in a dialog whose OK opens the link in the browser.
 */
public class UrlNotice {

    public final AlertDialog dialog;

    public UrlNotice(Activity activity, Message2 message) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(message.getTitle())
                .setMessage(message.getContent())
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getLink()))))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
