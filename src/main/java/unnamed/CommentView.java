package unnamed;

import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;

/**
 * The screen around a comment list: a tap on a commenter's name mentions them in the input, and
 * the owner's delete removes a comment.
 */
public interface CommentView {
    void mention(String name);

    void onDeleteComment(CommentInfoNew comment, int position);
}
