/*
 * Backs the news feed RecyclerView. items holds the posts in display order, and a null entry
 * stands for the loading row, which getItemViewType maps to a LoadingViewHolder. Each feed row is
 * a NewsFeedViewHolder2 wired at creation to the action listener and to this adapter as its
 * NewsFeedListener, so changes it reports come back through updateItem. setItems replaces the list
 * and addItems appends a page. showLoadMore and hideLoadMore add or take away a trailing null.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed list: one NewsFeedViewHolder2 row per post (a null entry is the loading row at the
 * end), each reporting to the presenter. REACTIONS and REACTION_TITLES are the reaction picker's
 * icons and names, in reaction order.
 */
public class MenuItems extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NewsFeedListener {

    public static final int[] REACTIONS = ReactionUtil.ICONS;
    public static final int[] REACTION_TITLES = ReactionUtil.NAMES;

    public static final int TYPE_FEED = 0;
    public static final int TYPE_LOADING = 1;

    public final Activity activity;
    public final NewsFeedActionListener actionListener;
    /**
     * A null entry marks the loading row; showLoadMore adds one only when the last entry is not
     * already null.
     */
    public final List<NewsFeedInfo> items = new ArrayList<>();
    public GoogleSignInAccount account;
    public int lastPosition = 0;

    public MenuItems(Activity activity, NewsFeedActionListener actionListener) {
        this.activity = activity;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at any position is drawn as the loading row.
        return items.get(position) == null ? TYPE_LOADING : TYPE_FEED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.ds, parent, false));
        }
        View view = inflater.inflate(R.layout.item_news_feed, parent, false);
        // The click, long-press and translate listeners are attached once per holder here, not on
        // every bind.
        NewsFeedViewHolder2 holder = new NewsFeedViewHolder2(activity, view, view.findViewById(R.id.rv_news_images), actionListener);
        holder.setClickListeners();
        holder.setupLongPress();
        holder.setTranslateListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recorded before the type check, so binding the loading row also moves it.
        lastPosition = position;
        if (holder instanceof NewsFeedViewHolder2) {
            ((NewsFeedViewHolder2) holder).bindItem(items.get(position));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Feed rows get recycleImages when they are recycled; loading rows are skipped.
        if (holder instanceof NewsFeedViewHolder2) {
            ((NewsFeedViewHolder2) holder).recycleImages();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The position bound last, which follows the scrolling. */
    public int getLastPosition() {
        return lastPosition;
    }

    public void setItems(List<NewsFeedInfo> feeds) {
        items.clear();
        items.addAll(feeds);
        notifyDataSetChanged();
    }

    public void addItems(List<NewsFeedInfo> feeds) {
        int start = items.size();
        items.addAll(feeds);
        // Only the appended range is announced. For example, 10 items plus 5 new ones reports an
        // insert at 10 with a count of 5. If a loading null is still last, the new posts land
        // after it, so hideLoadMore comes first.
        notifyItemRangeInserted(start, feeds.size());
    }

    public void updateItem(NewsFeedInfo feed, int position) {
        // Out-of-range positions and the loading row are ignored, so a position reported by a row
        // after the list has shrunk does nothing.
        if (position < 0 || position >= items.size() || items.get(position) == null) return;
        items.set(position, feed);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        // Unlike updateItem, this also removes a null loading entry at that position.
        if (position < 0 || position >= items.size()) return;
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void showLoadMore() {
        // Adds the null only when the list is empty or its last entry is a post, so repeated calls
        // still leave a single trailing loading row.
        if (items.isEmpty() || items.get(items.size() - 1) != null) {
            items.add(null);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void hideLoadMore() {
        if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            // After the removal, items.size() equals the old last index. With 6 entries, the null
            // at 5 is removed and position 5 is reported.
            notifyItemRemoved(items.size());
        }
    }

    /** A sign-in or sign-out redraws the rows, which show the account's own reaction. */
    public void setAccount(GoogleSignInAccount account) {
        // Only a switch between signed in and signed out redraws the rows. Replacing one signed-in
        // account with another updates the field without notifying.
        boolean changed = (this.account == null) != (account == null);
        this.account = account;
        if (changed) notifyDataSetChanged();
    }

    public void release() {
        items.clear();
    }

    @Override
    public void onItemChanged(NewsFeedInfo feedInfo, int position) {
        // Both row callbacks go through updateItem, so they get the same bounds and loading-row
        // checks.
        updateItem(feedInfo, position);
    }

    @Override
    public void onTranslateChanged(NewsFeedInfo feedInfo, int position) {
        updateItem(feedInfo, position);
    }
}
