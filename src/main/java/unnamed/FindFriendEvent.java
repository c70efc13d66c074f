package unnamed;

import com.norbefen.stepcounter.tracker.retrofit.model.FindFriendModel;

/**
 * Follow state of a user changed on one screen, for the find-friend lists: 3 updates the row in
 * place, 4 tells that a follow or unfollow was sent.
 */
public class FindFriendEvent {

    public int type;
    public FindFriendModel model;

    public FindFriendEvent(int type, FindFriendModel model) {
        this.type = type;
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public FindFriendModel getModel() {
        return model;
    }
}
