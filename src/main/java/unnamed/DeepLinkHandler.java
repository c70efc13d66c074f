package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norbefen.stepcounter.tracker.newsfeed.UserProfileInfoActivity;
import com.norbefen.stepcounter.tracker.newsfeed.detail.ExerciseDetailActivity;

/**
 * Opens what an invite link names (the links InviteMemberActivity shares carry "post_id" and
 * "uuid"): a post opens its detail, a user their profile. Other intents are left alone.
 */
public class DeepLinkHandler {
    public final Activity activity;

    public DeepLinkHandler(Activity activity) {
        this.activity = activity;
    }

    public void handle(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.isOpaque()) {
            return;
        }
        String postId = data.getQueryParameter("post_id");
        String userId = data.getQueryParameter("uuid");
        if (!TextUtils.isEmpty(postId)) {
            Intent detail = new Intent(activity, ExerciseDetailActivity.class);
            detail.putExtra("data_post_id", postId);
            activity.startActivity(detail);
        } else if (!TextUtils.isEmpty(userId)) {
            Intent profile = new Intent(activity, UserProfileInfoActivity.class);
            profile.putExtra("open_user_id", userId);
            activity.startActivity(profile);
        }
    }
}
