/*
 * Dismisses the delete-all confirmation on the declining button, so no message is removed; the
 * button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import valvinex.message.MessageCenterActivity;

/**
 * "Delete all" declined: the dialog closes.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {

    public final MessageCenterActivity activity;

    public DeleteCancelListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
