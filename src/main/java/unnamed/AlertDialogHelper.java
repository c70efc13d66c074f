/*
 * Builds OK/Cancel dialogs from string resources for one activity, and opens that app's details
 * page in the system settings. The buttons are created without listeners and given new ones after
 * show, so each click first dismisses the dialog and then runs the optional callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The permission dialogs: a title and a message with OK and Cancel (the dialog closes, then the
 * click runs), and the app's page in the system settings, where a denied permission is granted.
 */
public class AlertDialogHelper {

    public final Activity activity;

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * With no cancel callback, Cancel only closes the dialog.
     */
    public AlertDialog show(int titleRes, int messageRes, OKOnClick okOnClick) {
        return show(titleRes, messageRes, okOnClick, null);
    }

    public AlertDialog show(int titleRes, int messageRes, OKOnClick okOnClick, CancelOnClick cancelOnClick) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // getButton returns null until the dialog is shown, so the listeners can only be set after
        // show.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (okOnClick != null) okOnClick.onClick(v);
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelOnClick != null) cancelOnClick.onClick(v);
        });
        return dialog;
    }

    public void openAppSettings() {
        // The package URI points the details screen at this app rather than at the general
        // settings list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The settings screen opens in a task of its own instead of on top of this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public interface OKOnClick {
        void onClick(View view);
    }

    public interface CancelOnClick {
        void onClick(View view);
    }
}
