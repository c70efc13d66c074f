/*
 * Wraps an AlertDialog built once from a Message2's title and content, so show and dismiss act on
 * the same dialog object.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * A message shown in a dialog: its title and text.
 */
public class PopupNotice {

    public final AlertDialog dialog;

    public PopupNotice(Activity activity, Message2 message) {
        // The OK button has no listener, so it only closes the dialog.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(message.getTitle())
                .setMessage(message.getContent())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
