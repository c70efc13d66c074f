/*
 * The calls a ranking screen implements so its presenter can push the user's country, avatar, rank
 * name, level, place and steps. It also receives the loading, empty and sync states and the ranked
 * users.
 */
package unnamed;

import com.norbefen.stepcounter.tracker.retrofit.model.RankingUser;

import java.util.List;

/**
 * What RankingPresenter shows on the ranking screen.
 */
public interface RankingView {
    void setCountry(String country, String countryCode);

    void loadAvatar(String imageUrl, int gender);

    void setRankName(String name);

    void setLevel(int level);

    void setRankingAndStep(boolean isGlobal, int ranking, int steps);

    void setEmptyState(boolean isEmpty);

    void setRefreshing(boolean refreshing);

    /**
     * isGlobal and isLoadMore come with the users, so the screen can tell which list they belong
     * to and whether they are a further page.
     */
    void onRankingListLoaded(List<RankingUser> users, boolean isGlobal, boolean isLoadMore);

    void onRankingLoaded(boolean hasData, boolean isLoadMore);

    void onSyncVisibilityChanged(boolean visible);

    void updateLoginState();
}
