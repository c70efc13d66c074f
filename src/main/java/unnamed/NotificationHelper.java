/*
 * Builds NotificationCompat notifications that open different activities, and posts feed
 * notifications whose large icon is either downloaded or decoded from resources.
 * showImageNotification decodes a fallback bitmap and may download the image through an Rx Single;
 * both the success and the error paths reach showNotification through the static
 * dispatchNotification. showNotification picks the target activity from the numeric type and
 * assigns an id. On Android N and later it reposts a group summary before the item. Calls share
 * the mutable groupId and lastNotifyId, so setGroupId must run before a post for that post to use
 * the new group.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.ExerciseTrackingActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.newsfeed.UserProfileInfoActivity;
import com.norbefen.stepcounter.tracker.newsfeed.detail.ExerciseDetailActivity;
import com.norbefen.stepcounter.tracker.other.SplashActivity;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * The context used throughout and the channel creation methods are inherited; the constructor only
 * forwards the context to the parent.
 */
public class NotificationHelper extends NotificationChannelCreator {
    /**
     * Group key given to both the item and the summary in showNotification; a change through
     * setGroupId affects only later posts.
     */
    public String groupId = "groupNotify";
    public NotificationManagerCompat notifyManager;
    /**
     * Fixed id for the group summary, so each showNotification call replaces the single summary
     * instead of adding another.
     */
    public int summaryNotifyId = 176;
    /**
     * Fixed id for type 5 posts, used as both their notification id and their PendingIntent
     * request code; a new type 5 post replaces the previous one, and cancelDefaultNotification
     * removes it.
     */
    public int dataNotifyId = 1977;
    /**
     * Last id handed out by showNotification; starting at zero means the first call takes the
     * current epoch second.
     */
    public int lastNotifyId = 0;

    public NotificationHelper(final Context context) {
        super(context);
    }

    /**
     * Flags 0 means an existing matching PendingIntent with request code 350 is reused unchanged
     * rather than updated.
     */
    public Notification buildDefaultNotification(String channelId) {
        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int requestCode = 350;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestCode,
                resultIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.uw))
                .setContentText(context.getString(R.string.ux))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_noti_sync)
                .setContentIntent(resultPendingIntent);
        return builder.build();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns whatever id the inherited create method gives for the type, and any enum value
     * without its own case gets a low channel. Below Oreo no channel is created and an empty id
     * comes back; channel ids have no effect on those versions.
     */
    public String getChannelId(ChannelType channelType, String channelId) {
        if (AppUtils.isOreoOrLater()) {
            switch (channelType) {
                case LOW_CHANNEL:
                    return createLowChannel(channelId);
                case DEFAULT_CHANNEL:
                    return createDefaultChannel(channelId);
                case HIGH_CHANNEL:
                    return createAlertChannel(channelId);
                case DRINK_WATER_CHANNEL:
                    return createMaxChannel(channelId);
                case NOTIFY_RUNTIME:
                    return createRuntimeChannel(channelId);
                default:
                    return createLowChannel(channelId);
            }
        }
        return "";
    }

    /**
     * autoCancel false keeps the notification in the shade after a tap. The from_notify_exercise
     * extra lets the tracking activity tell a notification launch apart, and SINGLE_TOP reuses
     * that activity when it is already on top.
     */
    public Notification buildTrackingNotification(String channelId, RemoteViews remoteViews) {
        Intent resultIntent = new Intent(context, ExerciseTrackingActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.putExtra("from_notify_exercise", true);
        int requestCode = 120;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestCode,
                resultIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setSmallIcon(R.drawable.ic_noti_tracking)
                .setAutoCancel(false)
                .setContentIntent(resultPendingIntent);
        return builder.build();
    }

    /**
     * Same custom layout approach as the tracking notification, but a tap opens the splash screen
     * and dismisses it, and no timestamp is shown.
     */
    public Notification buildSplashNotification(String channelId, RemoteViews remoteViews) {
        Intent resultIntent = new Intent(context, SplashActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int requestCode = 300;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestCode,
                resultIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setSmallIcon(R.drawable.md)
                .setAutoCancel(true)
                .setShowWhen(false)
                .setContentIntent(resultPendingIntent);
        return builder.build();
    }

    /**
     * The caller supplies the tap action and the small icon; visibility is left at the builder
     * default.
     */
    public Notification buildCustomNotification(String channelId, RemoteViews remoteViews, PendingIntent pendingIntent, int icon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomContentView(remoteViews)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        return builder.build();
    }

    /**
     * The fallback bitmap is decoded before any network work so that both the offline branch and
     * the error callback can use it. A null or non-http(s) URL, or no connection, skips the
     * download.
     */
    public void showImageNotification(final String id, final int type, final String imageUrl, final int defaultIcon, final String title, final String channelId) {
        Bitmap defaultBitmap = loadIcon(context, defaultIcon);
        if (URLUtil.isNetworkUrl(imageUrl) && AppUtils.isConnected(context)) {
            // An exception thrown by downloadBitmap inside this lambda reaches onError. So does a
            // null result, because RxJava 2 turns a null onSuccess value into a
            // NullPointerException. Either way the fallback bitmap is shown.
            Single.create((SingleOnSubscribe<Bitmap>) e -> {
                // When e.isDisposed() is true, no download runs and the error path posts the default
                // bitmap.
                if (!e.isDisposed()) {
                    e.onSuccess(AppUtils.downloadBitmap(imageUrl));
                } else {
                    e.onError(new Throwable("emitter isDisposed"));
                }
            }).compose(RxSchedulers.<Bitmap>applySingle())
                    .subscribe(new SingleObserver<Bitmap>() {
                        // The Disposable is not stored, so nothing here can cancel the download
                        // once it starts.
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(Bitmap theBitmap) {
                            dispatchNotification(NotificationHelper.this, id, type, theBitmap, title, channelId);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dispatchNotification(NotificationHelper.this, id, type, defaultBitmap, title, channelId);
                        }
                    });
        } else {
            // Posts right away on the caller's thread with the resource bitmap.
            showNotification(id, type, defaultBitmap, title, channelId);
        }
    }

    /**
     * The int is a flag, not a resource id: zero selects R.drawable.kn, and any other value,
     * negatives included, selects R.drawable.jc.
     */
    public final Bitmap loadIcon(Context context, int defaultIcon) {
        int idIcon;
        if (defaultIcon == 0) {
            idIcon = R.drawable.kn;
        } else {
            idIcon = R.drawable.jc;
        }
        return BitmapFactory.decodeResource(context.getResources(), idIcon);

    }

    public final void showNotification(String id, int type, Bitmap bitmap, String title, String channelId) {
        // Keeps ids distinct when several notifications arrive within the same second
        int time = (int) (System.currentTimeMillis() / 1000L);
        // The value doubles as the notification id and the PendingIntent request code. At second
        // 500 the first call gets 500, and each further call in that same second the next id.
        if (lastNotifyId >= time)
            lastNotifyId++;
        else
            lastNotifyId = time;
        // A copy of the counter, so that type 5 can override the id without disturbing
        // lastNotifyId.
        int notifyId = lastNotifyId;
        Intent intent = new Intent(context, ExerciseDetailActivity.class);
        // Type 5 uses the fixed dataNotifyId even though the counter has already advanced. Two
        // type 5 posts therefore share one slot, and FLAG_UPDATE_CURRENT overwrites the first
        // post's extras with the new post id.
        if (type == 5) {
            intent = new Intent(context, ExerciseDetailActivity.class);
            intent.putExtra("data_post_id", id);
            intent.putExtra("type_notify", type);
            notifyId = dataNotifyId;
        } else if (type == 1) {
            intent = new Intent(context, UserProfileInfoActivity.class);
            intent.putExtra("open_user_id", id);
        } else {
            intent.putExtra("type_notify", type);
            intent.putExtra("data_post_id", id);
        }
        intent.putExtra("open_from_notify", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null bitmap from any caller, including a null download result passed straight in,
        // falls back to the kn drawable.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.kn);
        }
        // The request code equals notifyId, so each post other than type 5 gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT then cannot rewrite an earlier post's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notify_newsfeed)
                .setContentText(title)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.fa))
                .setGroup(groupId);
        NotificationCompat.BigTextStyle bigTextStyleNotify =
                new NotificationCompat.BigTextStyle();
        bigTextStyleNotify.bigText(title);
        builder.setStyle(bigTextStyleNotify);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setContentIntent(pendingIntent);
        android.app.Notification summaryNotify;
        android.app.Notification notification;
        notification = builder.build();
        // This assignment replaces whatever flags build() set with auto-cancel alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notifyManager = NotificationManagerCompat.from(context);
        // The summary is built and posted only on N and later, under the same group key and before
        // the item. It carries the latest title and tap action, so tapping the summary opens the
        // newest post's target.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationCompat.Builder groupNotify = new NotificationCompat.Builder(context,
                    channelId);
            groupNotify.setContentText(title);
            groupNotify.setContentIntent(pendingIntent);
            NotificationCompat.BigTextStyle summaryBigStyle =
                    new NotificationCompat.BigTextStyle();
            summaryBigStyle.bigText(title);
            groupNotify.setStyle(summaryBigStyle);
            groupNotify.setSmallIcon(R.drawable.ic_notify_newsfeed);
            groupNotify.setAutoCancel(true);
            groupNotify.setGroup(groupId);
            groupNotify.setGroupSummary(true);
            summaryNotify = groupNotify.build();
            notifyManager.notify(summaryNotifyId, summaryNotify);
        }
        notifyManager.notify(notifyId, notification);
    }

    /**
     * Removes only the notification in the type 5 slot; if the service lookup returns null,
     * nothing happens.
     */
    public void cancelDefaultNotification() {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService
                        (Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(dataNotifyId);
        }
    }

    /**
     * Any failure, including a null manager, is caught and printed, so callers never see an
     * exception.
     */
    public static void cancelNotification(Context context, int notifyId) {
        try {
            NotificationManager manager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarder used by the anonymous observer; it is the same as calling showNotification
     * on the given helper.
     */
    public static void dispatchNotification(NotificationHelper notificationHelper, String id, int type, Bitmap icon, String message, String channel) {
        notificationHelper.showNotification(id, type, icon, message, channel);
    }
}
