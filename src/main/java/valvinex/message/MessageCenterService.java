/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the MessageManager singleton. Each
 * incoming message's "data" entry goes to handleMessage, and a refreshed token triggers
 * onTokenRefresh and then any registered TokenListener.
 */
package valvinex.message;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import unnamed.MessageManager;

public class MessageCenterService extends FirebaseMessagingService {

    public final String TAG = MessageCenterService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        // Only the "data" key of the payload is passed on; if it is absent, handleMessage receives
        // null.
        MessageManager.getInstance(this).handleMessage(this, data.get("data"));
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.i(TAG, "onNewToken");
        MessageManager.getInstance(this).onTokenRefresh();

        MessageManager.TokenListener listener = MessageManager.getInstance(this).getTokenListener();
        if (listener != null) {
            listener.onNewToken(token);
        }
    }
}
