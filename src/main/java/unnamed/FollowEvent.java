package unnamed;

import com.norbefen.stepcounter.tracker.retrofit.model.FollowUser;

/**
 * Posted on the EventBus when a follow changes: type 0 for a new follower, 1 for a followed user,
 * 2 for a change of the lists as a whole; the user concerned, if any.
 */
public class FollowEvent {

    public int type;
    public FollowUser user;

    public FollowEvent(int type) {
        this.type = type;
    }

    public FollowEvent(int type, FollowUser user) {
        this.type = type;
        this.user = user;
    }

    public int getType() {
        return type;
    }

    public FollowUser getUser() {
        return user;
    }
}
