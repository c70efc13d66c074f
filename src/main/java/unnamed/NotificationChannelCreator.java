/*
 * Registers Android notification channels in several presets through a NotificationManager fetched
 * once at construction. Each create method swaps a null or empty id for a fixed default. It builds
 * a channel named after the app only when no channel with that id exists, and returns the id to
 * post with. The presets differ in importance, vibration, lights, sound and vibration pattern.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.norbefen.stepcounter.tracker.R;

public abstract class NotificationChannelCreator {
    public Context context;
    public NotificationManager notificationManager;

    /**
     * The context must supply the notification service; every preset reaches the manager through
     * createChannel and isChannelMissing.
     */
    public NotificationChannelCreator(Context context) {
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
    }

    public final void createChannel(NotificationChannel notificationChannel) {

        notificationManager.createNotificationChannel(notificationChannel);
    }


    /**
     * Default importance with vibration on and the platform's default sound.
     */
    public String createDefaultChannel(String channelId) {
        if (TextUtils.isEmpty(channelId))
            channelId = "DEFAULT_CHANNEL_ID";

        // Skipping existing ids means a preset applies only on first creation; a channel already
        // registered under that id keeps whatever settings it has.
        if (isChannelMissing(channelId)) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationChannel.enableVibration(true);
            createChannel(notificationChannel);
        }

        return channelId;
    }

    /**
     * High importance with red light and vibration, but silent.
     */
    public String createMaxChannel(String channelId) {
        if (TextUtils.isEmpty(channelId))
            channelId = "MAX_SILENT_CHANNEL_ID";
        if (isChannelMissing(channelId)) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // A null sound with null attributes silences the channel despite its high importance.
            notificationChannel.setSound(null,null);
            // The pattern alternates off and on times in milliseconds: wait 500, vibrate 500, wait
            // 500, vibrate 500.
            notificationChannel.setVibrationPattern(new long[]{500,500,500,500});
            createChannel(notificationChannel);
        }

        return channelId;
    }

    /**
     * Same as createMaxChannel except setSound is not called, so the default sound stays.
     */
    public String createAlertChannel(String channelId) {
        if (TextUtils.isEmpty(channelId))
            channelId = "MAX_CHANNEL_ID";
        if (isChannelMissing(channelId)) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{500,500,500,500});

            createChannel(notificationChannel);
        }

        return channelId;
    }

    /**
     * Low importance, with all other settings left at platform defaults.
     */
    public String createLowChannel(String channelId) {
        if (TextUtils.isEmpty(channelId))
            channelId = "LOW_CHANNEL_ID";

        if (isChannelMissing(channelId)) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW
            );

            createChannel(notificationChannel);
        }
        return channelId;
    }

    /**
     * Default importance, but without vibration or sound.
     */
    public String createRuntimeChannel(String channelId) {
        if (TextUtils.isEmpty(channelId))
            channelId = "DEFAULT_CHANNEL_RUNTIME_ID";
        if (isChannelMissing(channelId)) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null,null);
            createChannel(notificationChannel);
        }
        return channelId;
    }

    public final boolean isChannelMissing(String channelId) {
        // A null result means the manager knows no channel with this id.
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        if (channel == null)
            return true;

        return false;
    }
}
