/*
 * Hands the feedback request's response to FeedbackActivity, paired with the FeedbackData that was
 * sent. Errors go to onPostError instead.
 */
package unnamed;

import io.feedback.FeedbackActivity;
import io.reactivex.observers.DisposableObserver;

/**
 * The feedback post's answer, handed to the screen.
 */
public class FeedbackObserver extends DisposableObserver<String> {

    public final FeedbackActivity activity;
    public final FeedbackData feedback;

    public FeedbackObserver(FeedbackActivity activity, FeedbackData feedback) {
        this.activity = activity;
        this.feedback = feedback;
    }

    @Override
    public void onNext(String response) {
        activity.onPostSuccess(feedback, response);
    }

    @Override
    public void onError(Throwable e) {
        activity.onPostError(e);
    }

    /**
     * Success was already reported in onNext, so completion needs no action.
     */
    @Override
    public void onComplete() {
    }
}
