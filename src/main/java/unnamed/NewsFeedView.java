package unnamed;

import com.norbefen.stepcounter.tracker.newsfeed.adapter.CommentAdapter;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;

import java.util.List;

/**
 * View contract for a news feed screen. In showComments, loadMore is false for a first page and
 * true for a following one, as loadComments passes it.
 */
public interface NewsFeedView {
    void addComment(CommentInfoNew commentInfo);

    void clearInput();

    CommentAdapter getCommentAdapter();

    MenuItems getFeedItemHolder();

    String getInputText();

    void refreshList();

    void scrollToTop();

    void setInputText(String text);

    void setLoadMoreEnabled(boolean enabled);

    void setRefreshEnabled(boolean enabled);

    void setRefreshing(boolean refreshing);

    void showComments(List<CommentInfoNew> comments, boolean loadMore);

    void showFeeds(List<NewsFeedInfo> feeds, boolean loadMore);

    void setEmptyVisible(boolean visible);

    void setLoading(boolean loading);

    void setLoadingMore(boolean loadingMore);

    void updateReaction(NewsFeedInfo newsFeedInfo, int reactionType);

    void showEmpty();
}
