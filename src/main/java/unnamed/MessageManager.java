/*
 * Turns a pushed JSON payload into a stored message, a system notification and a local broadcast.
 * getInstance makes one shared manager on the application context. Its constructor attaches the
 * MessageStore, so saved messages are loaded before handleMessage writes to the store.
 * handleMessage parses the payload, fills in a missing time and stores the message. It then calls
 * notify and broadcasts last, so whatever refreshes on the broadcast already finds the message in
 * the store.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import valvinex.message.MessageCenterActivity;
import valvinex.message.MessageCenterService;

/**
 * The message center: a pushed message (JSON of a Message2) is stored, posted as a notification
 * that opens it in the message center, and announced to an open message center by a local
 * broadcast. The app sets no ad provider, home screen or token listener.
 */
public final class MessageManager {

    /**
     * Serves both as the notification channel id and as the notification tag, so a shown
     * notification is keyed by this string plus the message id.
     */
    public static final String CHANNEL_ID = "message_center";
    public static MessageManager instance;

    public final Context context;
    public final MessageSettings settings;
    public AdProvider adProvider;
    public Class<?> homeActivity;
    public TokenListener tokenListener;

    public interface TokenListener {
        void onNewToken(String token);
    }

    public MessageManager(Context context) {
        // Keeps the application context, so the shared manager holds no activity, whatever context
        // the first caller passes.
        this.context = context.getApplicationContext();
        settings = new MessageSettings(this.context);
        // attach loads the saved messages only on its first call; it returns early once its
        // preferences are set.
        MessageStore.getInstance().attach(this.context);
    }

    /**
     * Only the first call's context is used; later calls return the same manager and ignore their
     * context.
     */
    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager(context);
        }
        return instance;
    }

    /**
     * These getters return the public fields as they are, null until something assigns them.
     */
    public AdProvider getAdProvider() {
        return adProvider;
    }

    public Class<?> getHomeActivity() {
        return homeActivity;
    }

    public MessageSettings getSettings() {
        return settings;
    }

    public TokenListener getTokenListener() {
        return tokenListener;
    }

    /**
     * Only logs; nothing is passed to tokenListener here.
     */
    public void onTokenRefresh() {
        Log.i("MessageCenter", "push token refreshed");
    }

    /** A payload that is missing or not a message is dropped. */
    public void handleMessage(Context context, String json) {
        Message2 message;
        try {
            // Gson returns null for a null payload, which the check below drops; malformed JSON
            // throws JsonParseException and is logged.
            message = new Gson().fromJson(json, Message2.class);
        } catch (JsonParseException e) {
            Log.e("MessageCenter", "bad message", e);
            return;
        }
        if (message == null) {
            return;
        }
        // A payload without a time arrives as 0 and is stamped with the receive time in
        // milliseconds.
        if (message.time == 0) {
            message.time = System.currentTimeMillis();
        }
        // A message whose id is already stored replaces that entry; a new id goes to the top of
        // the list.
        MessageStore.getInstance().update(message);
        notify(message);
        // The action is MessageCenterService's simple class name, so a receiver hears it only if
        // registered with LocalBroadcastManager for that same string.
        LocalBroadcastManager.getInstance(this.context)
                .sendBroadcast(new Intent(MessageCenterService.class.getSimpleName()));
    }

    public void notify(Message2 message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O; creating an existing id again leaves that channel as it
        // is, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.putExtra("from_noti", true);
        intent.putExtra("msc_id", message.id);
        // CLEAR_TOP brings an existing MessageCenterActivity forward instead of stacking another
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists from API 23; UPDATE_CURRENT puts the newest extras into an
        // existing PendingIntent that has the same request code.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // The message id is the request code, so each id gets its own PendingIntent. Ids 7 and 8
        // each open their own message, while a second message 7 updates the first one's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, message.id, intent, flags);
        // A later message with the same id replaces the shown notification instead of adding a
        // second one; auto-cancel removes it when tapped.
        manager.notify(CHANNEL_ID, message.id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
