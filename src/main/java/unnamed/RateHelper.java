/*
 * Offers a rating through Play's in-app review, asked for asynchronously. If that request fails
 * and the screen can host fragments, it shows its own dialog instead. The helper holds at most one
 * such dialog: showRateDialog and release both dismiss the one before.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.norbefen.stepcounter.tracker.R;

/**
 * Rating the app: Play's in-app review, or, where Play cannot show it, the app's own prompt that
 * opens the store page.
 */
public class RateHelper {

    public final Activity activity;
    public ReviewManager reviewManager;
    public RateDialog dialog;

    public RateHelper(Activity activity) {
        this.activity = activity;
        reviewManager = ReviewManagerFactory.create(activity);
    }

    public void showInAppReview() {
        // requestReviewFlow reaches Play in the background. The listener runs later, when the
        // activity may already be closing.
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                reviewManager.launchReviewFlow(activity, reviewInfo);
            } else if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                showRateDialog(((FragmentActivity) activity).getSupportFragmentManager());
            }
        });
    }

    public void showRateDialog(FragmentManager fragmentManager) {
        // Dismisses any earlier dialog first, so repeated calls never stack two prompts.
        release();
        dialog = new RateDialog();
        dialog.show(fragmentManager, "rate_dialog");
    }

    public void release() {
        // isAdded guards dialogs not yet attached or already gone. dismissAllowingStateLoss lets
        // release run after the activity has saved its state without throwing.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        dialog = null;
    }

    /**
     * Static, so the framework can re-create the fragment after a configuration change without an
     * outer RateHelper.
     */
    public static class RateDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = requireContext();
            // The positive button opens the store page for this app's own package; the negative
            // button only closes the dialog.
            return new AlertDialog.Builder(context)
                    .setTitle(R.string.st_rate_title)
                    .setMessage(R.string.st_rate_message)
                    .setPositiveButton(R.string.st_rate_now, (d, which) ->
                            AppUtils.openMarketPage(context, context.getPackageName()))
                    .setNegativeButton(R.string.st_rate_later, null)
                    .create();
        }
    }
}
