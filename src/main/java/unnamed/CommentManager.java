package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;

/**
 * The backend's pushes go to Firebase Cloud Messaging topics: "post_<id>" for a post the user wrote
 * or commented on, "user_<id>" for the user, "garmin_<id>" for their Garmin account. This class
 * subscribes and unsubscribes them. Without a Firebase project in the app (no google-services
 * configuration) there are no topics and nothing happens.
 */
public class CommentManager {

    /** A post the user published. */
    public void subscribePostTopic(String postId) {
        subscribe("post_" + postId);
    }

    /** The user commented on the post: hear of the next comments. */
    public void onCommentAdded(Context context, NewsFeedInfo feed) {
        subscribe("post_" + feed.id);
    }

    public void onCommentPosted(Context context, NewsFeedInfo feed) {
        onCommentAdded(context, feed);
    }

    public void turnOnNotify(String postId) {
        subscribe("post_" + postId);
    }

    public void enableNotify(String postId) {
        turnOnNotify(postId);
    }

    public void turnOffNotify(String postId) {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("post_" + postId);
        } catch (IllegalStateException noFirebase) {
            Log.d("CommentManager", "no Firebase: " + noFirebase.getMessage());
        }
    }

    public void disableNotify(String postId) {
        turnOffNotify(postId);
    }

    public void subscribeGarminTopic(String garminUserId) {
        subscribe("garmin_" + garminUserId);
    }

    public void subscribeUserTopic(String accountId) {
        subscribe("user_" + accountId);
    }

    /** The signed-in user's own topic: HomePresenter, once the home has loaded or after sign-in. */
    public void subscribeSignedInUserTopic(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null && account.getId() != null) {
            subscribeUserTopic(account.getId());
        }
    }

    public final void subscribe(String topic) {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } catch (IllegalStateException noFirebase) {
            Log.d("CommentManager", "no Firebase: " + noFirebase.getMessage());
        }
    }
}
