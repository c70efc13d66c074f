package unnamed;

import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;

/**
 * A feed row tells its list that its post changed and must be redrawn.
 */
public interface NewsFeedListener {
    void onItemChanged(NewsFeedInfo feedInfo, int position);

    void onTranslateChanged(NewsFeedInfo feedInfo, int position);
}
