package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.norbefen.stepcounter.tracker.R;

/**
 * The prompt MainActivity shows on back now and then: rate the app in the store, or leave.
 */
public class ExitDialogHelper {
    public final Activity activity;
    public ExitDialog dialog;

    public ExitDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** The Play in-app review service is not reachable here: the app's own prompt is shown. */
    public void showReview() {
        if (activity instanceof FragmentActivity) {
            showDialog(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        dismiss();
        dialog = new ExitDialog();
        dialog.show(fragmentManager, "exit_dialog");
    }

    public void dismiss() {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        dialog = null;
    }

    public static class ExitDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = requireContext();
            return new AlertDialog.Builder(context)
                    .setTitle(R.string.exit_rate_title)
                    .setMessage(R.string.exit_rate_message)
                    .setPositiveButton(R.string.exit_rate_button, (d, which) -> {
                        // Once rated, the prompt comes back only every fifth trigger.
                        AppPreferences.getInstance(context).setTypeRateApp(1);
                        AppUtils.openMarketPage(context, context.getPackageName());
                    })
                    .setNegativeButton(R.string.exit_button, (d, which) -> requireActivity().finish())
                    .create();
        }
    }
}
