/*
 * Abstract RecyclerView row holder for a news feed post. The constructor looks up the row's views
 * by resource id once and keeps them in public fields. setClickListeners then routes taps on the
 * row, avatar, name, menu, like, reaction, comment, share, recent comment and title areas to this
 * holder's own onClick, and long presses on the title to onLongClick. Subclasses must supply those
 * handlers and the popup, slide and progress callbacks from the implemented interfaces. They also
 * bind feed data through the shared fields below.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;

import gstep.net.flagview.FlagImageView;
import io.reactivex.disposables.Disposable;

public abstract class NewsFeedViewHolder extends RecyclerView.ViewHolder implements NewsFeedPopupMenu.ProgressListener, SlideCallback, View.OnClickListener,
        View.OnLongClickListener {

    public ViewGroup likeLayout;
    public FlagImageView flagView; //flag photo post.
    public ViewGroup rootLayout, recentCommentLayout;
    public View reactionLayout, smartWatchLayout, locationLayout;
    public ImageView avatarView, menuIcon, exerciseIcon, privacyIcon, likeIcon, reactionIcon, adminAvatar, commentAvatar, smartWatchIcon;
    public TextView userNameView, titleView, timeView;
    public TextView distanceTitleView, distanceView, paceTitleView, paceView;
    public TextView activeTimeView, likeTotalView, commentTotalView, locationView;
    public TextView fromDeviceView, commentNameView, commentContentView, reactionText;

    public RecyclerView recyclerView;
    /**
     * Post bound to this row; null until a subclass assigns one.
     */
    public NewsFeedInfo feedInfo = null;
    public long lastProfileOpenTime = 0L;
    /**
     * Adapter for the post's photos; null until assigned.
     */
    public NewsFeedAdapter photoAdapter = null;
    /**
     * RxJava handle to a location request, held so it can be disposed; null until one is started.
     */
    public Disposable locationLookup = null;
    /**
     * Reaction popup; null until created.
     */
    public PopupMenu2 reactionPicker = null;

    /**
     * Caches view references once per holder, so binding a recycled row does not repeat
     * findViewById. recyclerView is the list this row belongs to. An id that is absent from the
     * item layout leaves its field null, and setClickListeners dereferences several of these
     * fields.
     */
    public NewsFeedViewHolder(View itemView, RecyclerView recyclerView) {
        super(itemView);
        this.recyclerView = recyclerView;
        avatarView = itemView.findViewById(R.id.iv_user_avatar);
        userNameView = itemView.findViewById(R.id.tv_user_name);
        exerciseIcon = itemView.findViewById(R.id.iv_news_exercise);

        titleView = itemView.findViewById(R.id.tv_title_news);
        timeView = itemView.findViewById(R.id.tv_news_time_at);

        distanceView = itemView.findViewById(R.id.tv_news_distance);
        paceTitleView = itemView.findViewById(R.id.tv_title_pace);
        paceView = itemView.findViewById(R.id.tv_news_pace);
        activeTimeView = itemView.findViewById(R.id.tv_news_active_time);

        likeTotalView = itemView.findViewById(R.id.tv_news_like_total);
        commentTotalView = itemView.findViewById(R.id.tv_news_comment_total);

        reactionIcon = itemView.findViewById(R.id.iv_reaction);
        reactionText = itemView.findViewById(R.id.tv_reaction);

        likeIcon = itemView.findViewById(R.id.iv_like_total);

        likeLayout = itemView.findViewById(R.id.view_news_like);
        reactionLayout = itemView.findViewById(R.id.view_reaction);

        privacyIcon = itemView.findViewById(R.id.iv_privacy);
        rootLayout = itemView.findViewById(R.id.view_new_root);

        distanceTitleView = itemView.findViewById(R.id.tv_title_distance);
        flagView = itemView.findViewById(R.id.flag_view_news);

        menuIcon = itemView.findViewById(R.id.iv_news_menu);
        fromDeviceView = itemView.findViewById(R.id.tv_from_device);

        smartWatchIcon = itemView.findViewById(R.id.iv_smart_watch);
        smartWatchLayout = itemView.findViewById(R.id.layout_smartwatch);

        locationLayout = itemView.findViewById(R.id.view_user_location);
        locationView = itemView.findViewById(R.id.tv_location);

        //Recent Comment views
        recentCommentLayout = itemView.findViewById(R.id.layout_recent_comment);
        commentAvatar = itemView.findViewById(R.id.iv_avatar_comment);
        commentNameView = itemView.findViewById(R.id.tv_comment_name);
        commentContentView = itemView.findViewById(R.id.tv_comment_content);
        adminAvatar = itemView.findViewById(R.id.iv_avatar_admin);
    }


    /**
     * Call after construction, since it uses the cached views. Every listener is this holder, so a
     * single onClick must tell the clicked views apart.
     */
    public void setClickListeners() {
        rootLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        likeLayout.setOnClickListener(this); //like a post.
        reactionLayout.setOnClickListener(this);
        //For comment and share click event.
        itemView.findViewById(R.id.view_news_comment).setOnClickListener(this);
        itemView.findViewById(R.id.view_news_share).setOnClickListener(this);
        commentTotalView.setOnClickListener(this);
        recentCommentLayout.setOnClickListener(this);
        // The title listens for both long presses and ordinary taps.
        titleView.setOnLongClickListener(this);
        titleView.setOnClickListener(this);

    }
}
