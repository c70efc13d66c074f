/*
 * Turns one user into another list model by building a new object and copying id, name, avatar,
 * country, gender and level field by field, so a field added to these models must be added here
 * too. Each method also turns the following flag into a plain true or false.
 */
package unnamed;

import com.norbefen.stepcounter.tracker.retrofit.model.FindFriendModel;
import com.norbefen.stepcounter.tracker.retrofit.model.FollowUser;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

/**
 * Copies one user between the list models of the follow and find-friend screens.
 */
public final class UserMapper {

    private UserMapper() {
    }

    public static FollowUser map(FindFriendModel model) {
        FollowUser user = new FollowUser();
        user.id = model.id;
        user.name = model.name;
        user.avatar = model.avatar;
        user.country = model.country;
        user.gender = model.gender;
        user.level = model.level;
        // Only a flag equal to Boolean.TRUE gives true; null or false gives false.
        user.isFollowing = Boolean.TRUE.equals(model.isFollowing);
        return user;
    }

    public static FollowUser toFollowUser(UserInfo info) {
        FollowUser user = new FollowUser();
        user.id = info.id;
        user.name = info.name;
        user.avatar = info.avatar;
        user.country = info.country;
        user.gender = info.gender;
        user.level = info.level;
        user.isFollowing = Boolean.TRUE.equals(info.isMemberFollowing);
        return user;
    }

    public static FindFriendModel toFindFriendModel(UserInfo info) {
        FindFriendModel model = new FindFriendModel();
        model.id = info.id;
        model.name = info.name;
        model.avatar = info.avatar;
        model.country = info.country;
        model.gender = info.gender;
        model.level = info.level;
        model.isFollowing = Boolean.TRUE.equals(info.isMemberFollowing);
        // Only this mapping copies geoPoint; the two FollowUser mappings leave any location out.
        model.geoPoint = info.geoPoint;
        return model;
    }
}
