package unnamed;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * What this device keeps for a signed-in account apart from the preferences: its push topic
 * ("user_<id>", subscribed by CommentManager). On logout the old account's topic is dropped, so
 * its pushes stop reaching the device. Without a Firebase project nothing happens.
 */
public class LocalDataStore {

    public void clearAccountData(String accountId) {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("user_" + accountId);
        } catch (IllegalStateException noFirebase) {
            Log.d("LocalDataStore", "no Firebase: " + noFirebase.getMessage());
        }
    }
}
