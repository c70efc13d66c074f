package com.norbefen.stepcounter.tracker.service;

import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import unnamed.ActionEvent;
import unnamed.AppPreferences;
import unnamed.ChannelType;
import unnamed.FetchUserInfoEvent;
import unnamed.Notification2;
import unnamed.NotificationHelper;
import unnamed.NotifyDbManager;

/**
 * Receives the social pushes. Each one is stored in the notification center's table for the
 * signed-in user, raises the badge, tells open screens (ActionEvent 25) and, unless the user
 * turned that kind off, shows a system notification. Data keys: id, type, action, obj1 (user_x),
 * obj2 (post_x), obj3, follower, title, image; "sync_step" asks the feed to offer a step sync.
 */
public class MyMessagingService extends FirebaseMessagingService {

    /** One helper for every push: it keeps apart the ids of pushes shown in the same second. */
    public NotificationHelper helper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        AppPreferences preferences = AppPreferences.getInstance(this);
        if (data.containsKey("sync_step")) {
            preferences.setAllowSyncStepDataFromFcm(true);
            EventBus.getDefault().post(new FetchUserInfoEvent());
            return;
        }
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null || TextUtils.isEmpty(account.getId()) || !data.containsKey("action")) {
            return;
        }
        int action = toInt(data.get("action"), 0);
        int type = toInt(data.get("type"), action == 1 ? 1 : 2);
        Notification2 notification = new Notification2.NotificationBuilder()
                .setId(data.containsKey("id") ? toLong(data.get("id")) : System.currentTimeMillis())
                .setUuid(account.getId())
                .setType(type)
                .setObj1(data.get("obj1"))
                .setObj2(data.get("obj2"))
                .setObj3(data.get("obj3"))
                .setActionNoti(action)
                .setFollower(toInt(data.get("follower"), 0))
                .setIsRead(0)
                .build();
        NotifyDbManager.getInstance().getNotificationDao().insertNotification(notification);
        preferences.setNewNotify(true);
        preferences.setCountNotify(preferences.getCountNotify() + 1);
        EventBus.getDefault().post(new ActionEvent(25));

        String title = data.get("title");
        if (TextUtils.isEmpty(title) || !isEnabled(preferences, action)) {
            return;
        }
        // A tap opens the user (type 1) or the post named by obj2/obj1 without its prefix.
        String target = type == 1 ? data.get("obj1") : data.get("obj2");
        if (target != null && target.length() > 5 && (target.startsWith("user_") || target.startsWith("post_"))) {
            target = target.substring(5);
        }
        if (helper == null) {
            helper = new NotificationHelper(getApplicationContext());
        }
        String channelId = helper.getChannelId(ChannelType.DEFAULT_CHANNEL, "social");
        helper.showImageNotification(target, type, data.get("image"), type == 1 ? 0 : 1, title, channelId);
    }

    public static boolean isEnabled(AppPreferences preferences, int action) {
        switch (action) {
            case 1:
                return preferences.isNotifyFollow();
            case 2:
                return preferences.isNotifyReaction();
            case 3:
                return preferences.isNotifyComment();
            default:
                return true;
        }
    }

    public static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
