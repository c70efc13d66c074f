package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;

import java.util.List;

/**
 * View contract for a news feed screen, as NewsFeedPresenter2 drives it. In onCommentsLoaded and
 * showCommentsError, loadMore is false for a first page and true for a following one, as
 * loadComments passes it; in onFeedsLoaded and onDataLoaded, true means the page is appended.
 */
public interface NewsFeedView {
    void onCommentAdded(CommentInfoNew commentInfo);

    void onCommentsLoaded(List<CommentInfoNew> comments, boolean loadMore);

    void showCommentsError(boolean loadMore);

    void removeComment(int position);

    MenuItems getAdapter();

    boolean scrollToTop();

    void onFeedsLoaded(List<NewsFeedInfo> feeds, boolean loadMore);

    /** A load ended without new rows (an error, or nothing to load). */
    void onDataLoaded(boolean loadMore);

    void showEmptyView(boolean isEmpty);

    void setLoginRequired(boolean required);

    /** Locks the list while the reaction picker is open. */
    void setTouchLocked(boolean locked);

    void updateReaction(NewsFeedInfo newsFeedInfo, int reactionType);

    /** The comment sheet opens for this post. */
    void onFeedClicked(NewsFeedInfo feedInfo, int position);

    /** The post owner may delete comments. */
    void setOwner(boolean owner);

    void onPhotoClicked(List<String> photos, int index, RecyclerView rv, View source);
}
