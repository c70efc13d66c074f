package unnamed;

/**
 * One row of the notification center, built from a Notification2 by the wrappers: content is the
 * filled-in text (HTML), imageUrl the acting user's avatar, placeholder that user's gender,
 * iconName the drawable of the action, readStatus 1 once seen.
 */
public class NotifyItem {
    public long id;
    public int type;
    public String objectId;
    public String userObjectId;
    public String content;
    public String iconName;
    public String imageUrl;
    public int placeholder;
    public int readStatus;
    public boolean selected;
    public long time;
}
