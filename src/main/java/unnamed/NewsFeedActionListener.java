package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;

import java.util.List;

/**
 * What a feed row asks of its presenter.
 */
public interface NewsFeedActionListener {
    /** Toggles the user's reaction. */
    void toggleLike(NewsFeedInfo feedInfo, int position);

    /** A reaction picked from the long-press picker. */
    void onReactionChanged(NewsFeedInfo feedInfo, int position, int reactionType);

    /** Who reacted. */
    void onReactionCountClick(NewsFeedInfo feedInfo);

    /** Opens the comment sheet of this post. */
    void onCommentsClick(NewsFeedInfo feedInfo, int position);

    void openExerciseDetail(NewsFeedInfo feedInfo, int position);

    void openEditFeed(NewsFeedInfo feedInfo, int position);

    void showPrivacyDialog(NewsFeedInfo feedInfo, int position);

    void confirmDeleteFeed(NewsFeedInfo feedInfo, int position);

    void showImages(List<String> images, int selected, RecyclerView rv, View view);

    /** The reaction picker opened: the list stops taking touches. */
    void onReactionPickerShown();

    /** The reaction picker closed. */
    void onReactionPickerHidden();
}
