package unnamed;

import android.view.View;

import io.feedback.FeedbackActivity;
import io.feedback.ValidationException;

/**
 * The feedback screen's submit button: sends what the user ticked and typed, or says what is
 * wrong with it.
 */
public class SubmitClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public SubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            FeedbackActivity.submit(activity, FeedbackActivity.buildFeedback(activity));
        } catch (ValidationException e) {
            Dialogs.make(activity, e.getMessage(), Dialogs.ERROR).show();
        }
    }
}
