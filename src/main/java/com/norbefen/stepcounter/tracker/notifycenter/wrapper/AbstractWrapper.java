/*
 * Builds a NotifyItem row from a Notification2: it loads the text resource named by the key, fills
 * the given placeholders from DataLoader and fills {more} when the extra-user count is positive.
 * bareId strips the user_ or post_ prefix before each DataLoader lookup, while the row keeps the
 * full ids in userObjectId and objectId.
 */
package com.norbefen.stepcounter.tracker.notifycenter.wrapper;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import unnamed.Notification2;
import unnamed.NotifyItem;

/**
 * Base of the wrappers: fills the text resource named stringKey, whose {obj1} is the acting
 * user's name and {obj2} the post's text, as DataLoader has them.
 */
public abstract class AbstractWrapper {

    public final Context context;
    public final DataLoader dataLoader;

    public AbstractWrapper(Context context, DataLoader dataLoader) {
        this.context = context;
        this.dataLoader = dataLoader;
    }

    public NotifyItem getItemNotifyAdapter(String stringKey, Notification2 item, List<String> placeholders) {
        // getIdentifier returns 0 when no string has this name; content is then empty and every
        // replacement below leaves it empty.
        int resId = context.getResources().getIdentifier(stringKey, "string", context.getPackageName());
        String content = resId == 0 ? "" : context.getString(resId);
        String userId = bareId(item.obj1);
        for (String placeholder : placeholders) {
            // Any placeholder other than "{obj1}" is filled with the text of the post named by
            // obj2.
            String value = "{obj1}".equals(placeholder) ? dataLoader.getUserName(userId)
                    : dataLoader.getContentNewsFeed(bareId(item.obj2));
            // The name or post text is HTML-escaped before insertion, so characters such as < and
            // & in user text arrive as entities.
            content = content.replace(placeholder, TextUtils.htmlEncode(value));
        }
        int more = dataLoader.getTotalUserMore(item);
        // When the count is 0 or less, any {more} in the text stays as written.
        if (more > 0) {
            content = content.replace("{more}", String.valueOf(more));
        }
        NotifyItem notifyItem = new NotifyItem();
        notifyItem.id = item.id;
        notifyItem.type = item.type;
        notifyItem.time = item.id;
        notifyItem.userObjectId = item.obj1;
        notifyItem.objectId = item.obj2;
        notifyItem.content = content;
        // Assumes the key starts with notify_center_: for example notify_center_follow gives
        // ic_noti_center_follow; a key shorter than that prefix throws.
        notifyItem.iconName = "ic_noti_center_" + stringKey.substring("notify_center_".length());
        notifyItem.imageUrl = dataLoader.getUserAvatar(userId);
        notifyItem.placeholder = dataLoader.getUserGender(userId);
        notifyItem.readStatus = item.isRead;
        return notifyItem;
    }

    public static String bareId(String id) {
        // Example: "user_42" gives "42"; "user_", null, or an id with any other prefix gives "".
        return id != null && id.length() > 5 && (id.startsWith("user_") || id.startsWith("post_")) ? id.substring(5) : "";
    }
}
