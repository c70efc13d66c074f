package unnamed;

/**
 * One social notification as stored in table_notification: obj1 the acting user ("user_<id>"),
 * obj2 the post ("post_<id>"), actionNoti what happened (1 follow, 2 reaction, 3 comment, 4 new
 * post, 5 Garmin), type what a tap opens, follower how many other users did the same.
 */
public class Notification2 {
    public long id;
    public String uuid;
    public int type;
    public String obj1;
    public String obj2;
    public String obj3;
    public int actionNoti;
    public int isRead;
    public int follower;

    public static class NotificationBuilder {
        public final Notification2 notification = new Notification2();

        public NotificationBuilder setId(long id) {
            notification.id = id;
            return this;
        }

        public NotificationBuilder setUuid(String uuid) {
            notification.uuid = uuid;
            return this;
        }

        public NotificationBuilder setType(int type) {
            notification.type = type;
            return this;
        }

        public NotificationBuilder setObj1(String obj1) {
            notification.obj1 = obj1;
            return this;
        }

        public NotificationBuilder setObj2(String obj2) {
            notification.obj2 = obj2;
            return this;
        }

        public NotificationBuilder setObj3(String obj3) {
            notification.obj3 = obj3;
            return this;
        }

        public NotificationBuilder setActionNoti(int actionNoti) {
            notification.actionNoti = actionNoti;
            return this;
        }

        public NotificationBuilder setIsRead(int isRead) {
            notification.isRead = isRead;
            return this;
        }

        public NotificationBuilder setFollower(int follower) {
            notification.follower = follower;
            return this;
        }

        public Notification2 build() {
            return notification;
        }
    }
}
