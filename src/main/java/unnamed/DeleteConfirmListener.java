/*
 * Empties the message list through the activity's adapter when the delete-all confirmation is
 * accepted.
 */
package unnamed;

import android.content.DialogInterface;

import valvinex.message.MessageCenterActivity;

/**
 * "Delete all" confirmed: every message is deleted.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final MessageCenterActivity activity;

    public DeleteConfirmListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter must be set on the activity before the dialog can be confirmed.
        activity.adapter.removeAll();
    }
}
