/*
 * Binds one news-feed entry to a RecyclerView row: bindNewsFeed stores the entry, resets the views
 * and then fills in the user, images, content, ad, reactions and latest comment, in that order.
 * Clicks and long presses go either to the action listener (likes, reactions, comments, image
 * viewer) or open the entry's URL in a browser. A translation is requested on the I/O scheduler
 * and handed back on the UI thread. It is then stored on the entry itself, and the row is redrawn
 * by notifying the news listener rather than by changing views directly. The sign-in account and
 * the stored user info are read once, at construction.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import java.util.Locale;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class NewsFeedHolder extends RecyclerItemHolder {


    /**
     * Last signed-in Google account, cached at construction; null when nobody is signed in, which
     * makes isNotSignedIn return true.
     */
    public GoogleSignInAccount account;
    public UserInfo userInfo;
    public RequestManager imageLoader;
    public Activity activity;

    /**
     * Receives user actions; clickComment, onClick and onReactionSelected skip the call when this
     * is null.
     */
    public NewsFeedActionListener actionListener;

    /**
     * Set through setListener; told through onItemChanged each time the entry's translation state
     * changes, so the row can be rebound.
     */
    public NewsFeedListener newsListener;

    /**
     * The image adapter is built here with this holder as its callback; bindImages does nothing
     * while the adapter is null.
     */
    public NewsFeedHolder(Activity activity, View itemView, RecyclerView recyclerView, NewsFeedActionListener listener) {
        super(itemView, recyclerView);
        this.activity = activity;
        this.actionListener = listener;

        imageLoader = Glide.with(activity);

        account = GoogleSignIn.getLastSignedInAccount(activity);

        adapter = new NewsAdapter(imageLoader, this);

        // Nested scrolling is turned off so the inner image list does not take scroll gestures
        // from the outer feed.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(1);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setAdapter(adapter);

        userInfo = AppPreferences.getInstance(activity).getMyInfo();
    }


    /**
     * Uses the layout position and ignores the click when the holder has no position
     * (NO_POSITION), for example while its row is being removed.
     */
    public void clickComment() {
        int postion = getLayoutPosition();
        if (actionListener != null && postion != RecyclerView.NO_POSITION) {
            actionListener.onReactionCountClick(newsFeed, postion);
        }
    }

    /**
     * newsFeed must be assigned first because every bind step reads it; resetViews runs before the
     * bind steps, since a holder is reused for different entries.
     */
    public void bindNewsFeed(NewsFeedInfo newsFeed) {
        this.newsFeed = newsFeed;

        Logger2.debug("=== newsfeed advance " + newsFeed.toString());

        resetViews();

        bindUser();
        bindImages();
        bindContent();
        bindAd();
        bindReaction();
        bindComment();
    }

    @Override
    public void onImageClick(int position, View image) {
        // Passes the whole image list along with the tapped index and view, so the viewer can open
        // at that image.
        actionListener.showImageViewer(newsFeed.images, position, recyclerView, image);
    }

    @Override
    public void onRecycled() {

    }

    /**
     * Does nothing when there is no entry or its content is empty. The target language comes from
     * the default locale and falls back to "en" when that is empty. A cached translation is reused
     * by setting isTranslate and notifying, with no new request.
     */
    public final void translateNews() {
        if (newsFeed == null) {
            return;
        }

        if (TextUtils.isEmpty(newsFeed.content)) {
            return;
        }

        Locale locateDefault = Locale.getDefault();
        String lang = "en";

        if (!TextUtils.isEmpty(locateDefault.getLanguage())) {
            lang = locateDefault.getLanguage();
        }

        if (!TextUtils.isEmpty(newsFeed.contentTranslated)) {
            newsFeed.isTranslate = true;
            if (newsListener != null) {
                newsListener.onItemChanged(newsFeed, getAbsoluteAdapterPosition());
            }
            return;
        }

        // The holder may be rebound to another entry before the result arrives, so the result is
        // applied only if newsFeed is still this same object (a reference comparison).
        final NewsFeedInfo requested = newsFeed;
        TranslateApi.translate("", lang, newsFeed.content)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The request runs on the I/O scheduler, so the view update is posted to
                        // the UI thread.
                        activity.runOnUiThread(() -> {
                            if (newsFeed == requested) {
                                onTranslated(NewsFeedHolder.this, result);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the row keeps showing the original text.
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(SubscriptionHandle d) {

                    }
                });


    }

    /**
     * A long press reports the start, builds the reaction popup on first use, anchors it, and
     * forwards content-view touches to it. Returning false leaves the long click unconsumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupLongPress() {
        contentView.setOnLongClickListener((view) -> {
            actionListener.onLongPressStart();
            showReactionPopup();

            popupMenu.setAnchorView(view);
            contentView.setOnTouchListener(popupMenu);

            return false;
        });
    }

    /**
     * A null activity value maps to type 1. A brand starting with the given prefix takes
     * setGarminImages with that type and 0; any other brand, or an empty one, takes setImages with
     * 100.
     */
    public final void bindImages() {
        if (adapter != null) {
            Integer activity = newsFeed.activity;
            // Default value is 1
            int type = activity == null ? 1 : activity;
            if (!TextUtils.isEmpty(newsFeed.brand) && newsFeed.brand.startsWith("Garmin")) {
                adapter.setGarminImages(newsFeed.images, type, 0);
            } else {
                adapter.setImages(newsFeed.images, 100);
            }
        }
    }

    /**
     * When signed out, the state is always -1 whatever the entry's myReaction holds; a null
     * myReaction also maps to -1.
     */
    public final void bindReaction() {
        if (isNotSignedIn()) {
            bindReactionState(-1);
        } else {
            Integer reaction = newsFeed.myReaction;
            int id = reaction == null ? -1 : reaction;
            bindReactionState(id);
        }
    }

    public boolean isNotSignedIn() {
        return account == null || TextUtils.isEmpty(account.getId());
    }

    /**
     * An empty name falls back to a string resource; a null gender becomes 0 before the avatar is
     * loaded.
     */
    public final void bindUser() {
        String displayName = newsFeed.userName;
        Logger2.debug("=== user name " + displayName);

        if (TextUtils.isEmpty(displayName)) {
            displayName = activity.getString(R.string.qg);
        }

        userNameText.setText(AppUtils.capitalizeWords(displayName));


        int gender = newsFeed.userGender == null ? 0 : newsFeed.userGender;
        loadAvatar(userAvatar, newsFeed.userAvatar, gender);
    }

    /**
     * The translated text is parsed as HTML; the original content is set as plain text.
     */
    public final void bindContent() {
        if (newsFeed.isTranslate) {
            contentText.setText(AppUtils.fromHtml(newsFeed.contentTranslated));
        } else {
            contentText.setText(newsFeed.content);
        }

    }

    /**
     * Source, ad title and call-to-action must all be non-empty. This method only ever makes the
     * container visible and never hides it.
     */
    public final void bindAd() {
        if (!TextUtils.isEmpty(newsFeed.source)
                && !TextUtils.isEmpty(newsFeed.adTitle)
                && !TextUtils.isEmpty(newsFeed.cta)) {
            ctaText.setText(newsFeed.cta);
            sourceText.setText(newsFeed.source);
            adTitleText.setText(newsFeed.adTitle);

            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The avatar, name, action and root views open the URL. A like uses the absolute adapter
     * position and is dropped without a position. Comment views go through clickComment.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_user_avatar || id == R.id.tv_user_name || id == R.id.view_action) {
            openNews();
        } else if (id == R.id.view_news_like) {
            int pos = getAbsoluteAdapterPosition();
            if (actionListener != null && pos != RecyclerView.NO_POSITION) {
                actionListener.onLikeClick(newsFeed, pos);
            }
        } else if (id == R.id.view_reaction) {
            if (actionListener != null) {
                actionListener.showReactions(newsFeed);
            }
        } else if (id == R.id.view_new_root) {
            openNews();
        } else if (id == R.id.view_news_comment
                || id == R.id.tv_news_comment_total
                || id == R.id.layout_recent_comment) {
            clickComment();
        } else if (id == R.id.tv_title_news) {
            // Tapping the title while the translation is showing switches back to the original
            // text instead of opening the link. The cached translation is kept, so translating
            // again needs no request.
            if (newsFeed.isTranslate) {

                newsFeed.isTranslate = false;
                if (newsListener != null) {
                    newsListener.onItemChanged(newsFeed, getAbsoluteAdapterPosition());
                }
            } else {
                openNews();
            }

        }
    }

    /**
     * Always consumes the long click after trying to show the copy menu.
     */
    @Override
    public boolean onLongClick(View view) {
        showCopyMenu(view);
        return true;
    }

    public final void showCopyMenu(View view) {


        // No menu is shown when the network check fails.
        if (!AppUtils.checkNetworkAndToast(activity)) {
            return;
        }

        new CopyMenu(view, activity, false, new CopyMenu.CopyMenuListener() {
            @Override
            public void onTranslate() {
                runTranslate(NewsFeedHolder.this);
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onCopy() {
                ClipboardManager clipboard = (ClipboardManager) getActivity(NewsFeedHolder.this).getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever contentText shows at that moment, which is the translation while
                // isTranslate is set.
                ClipData clip = ClipData.newPlainText("Copied Text", contentText.getText().toString());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }

                Toast.makeText(getActivity(NewsFeedHolder.this), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts the browser only when the URL is non-empty. Any exception from parsing or starting
     * the activity, such as no app handling the URL, is caught and logged.
     */
    public final void openNews() {

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            if (newsFeed != null && !TextUtils.isEmpty(newsFeed.newsUrl)) {
                browserIntent.setData(Uri.parse(newsFeed.newsUrl));
                activity.startActivity(browserIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(NewsFeedListener newsListener) {
        this.newsListener = newsListener;
    }

    /**
     * Empty results, or a holder without an activity or content view, are ignored. For example, "
     * Hola  " is trimmed to "Hola", then a space and the trimmed R.string.of text are appended.
     * The result is stored on the entry, isTranslate is set, and the listener redraws the row.
     */
    public final void saveTranslation(String content) {

        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (activity == null || contentText == null) {
            return;
        }

        String tranlated = content.trim();
        String suggested = activity.getResources().getString(R.string.of).trim();

        newsFeed.contentTranslated = tranlated + " " + suggested;
        newsFeed.isTranslate = true;

        if (newsListener != null) {
            newsListener.onItemChanged(newsFeed, getAbsoluteAdapterPosition());
        }
    }

    /**
     * Built at most once per holder; later long presses reuse the same popup. Titles are looked up
     * by position in MenuItems.titleResIds, so that array needs an entry for every position in
     * MenuItems.items.
     */
    public final void showReactionPopup() {
        if (popupMenu != null) {
            // Already initialized
            return;
        }

        Activity context = activity;
        ActionMenuBuilder actionMenuBuilder = new ActionMenuBuilder(context);
        actionMenuBuilder.setItems(MenuItems.items);
        actionMenuBuilder.setBackgroundColor(Color.parseColor("#F0F0F0"));
        actionMenuBuilder.setPosition(MenuPosition.PARENT_LEFT);
        actionMenuBuilder.setTitleProvider((position) -> context.getString(MenuItems.titleResIds[position]));
        actionMenuBuilder.setSize(16.0F);

        ActionMenu actionMenu = actionMenuBuilder.build();
        popupMenu = new PopupMenu2(context, actionMenu);
        // On selection, touch forwarding is removed and the long-press end is reported before the
        // reaction is applied.
        popupMenu.setOnItemSelectedListener((position) -> {
            contentView.setOnTouchListener(null);
            actionListener.onLongPressEnd();
            onReactionSelected(position);

            return true;
        });
    }

    /**
     * Negative reaction ids are ignored, as is a holder with no adapter position.
     */
    public void onReactionSelected(int newIdReaction) {
        int pos = getAbsoluteAdapterPosition();
        if (actionListener != null && newIdReaction >= 0 && pos != RecyclerView.NO_POSITION) {
            actionListener.onReactionChanged(newsFeed, pos, newIdReaction);
        }
    }

    /**
     * The container is hidden when the entry has no comment or no user info is stored. Otherwise
     * it shows the commenter's avatar and the current user's own avatar, each with a null gender
     * mapped to 0.
     */
    public final void bindComment() {
        CommentInfoNew comment = newsFeed.commentInfo;
        if (comment == null || userInfo == null) {
            commentContainer.setVisibility(View.GONE);
            return;
        }

        commentContainer.setVisibility(View.VISIBLE);

        commentUserName.setText(AppUtils.capitalizeWords(comment.userName));
        commentContent.setText(comment.content);

        Integer commentGender = comment.userGender;
        int userGender = commentGender == null ? 0 : commentGender;
        loadAvatar(commentAvatar, comment.userAvatar, userGender);

        Integer myGender = userInfo.gender;
        userGender = myGender == null ? 0 : myGender;
        loadAvatar(myAvatar, userInfo.avatar, userGender);
    }

    /**
     * An empty URL sets a placeholder picked by gender; otherwise Glide loads the URL with options
     * built from 200 and the gender.
     */
    public final void loadAvatar(ImageView imageView, String avatarUrl, int gender) {
        if (TextUtils.isEmpty(avatarUrl)) {
            AvatarPlaceholder.setDefaultAvatar(imageView, gender);
        } else {
            imageLoader.load(avatarUrl)
                    .apply(RequestOptionsFactory.createOptions(200, gender))
                    .into(imageView);
        }
    }

    /**
     * The icon, colour and label all come from the reaction id. The container shows when either
     * count is above zero. Example: reactions 0 and comments 3 show the container and the comment
     * count, but hide the reaction count and small icon.
     */
    public final void bindReactionState(int reaction) {
        int reactionIconResId = ReactionUtil.getIconRes(reaction);
        int textColor = ReactionUtil.getTextColor(activity, reaction);

        reactionIcon.setImageResource(reactionIconResId);
        reactionIconSmall.setImageResource(reactionIconResId);

        reactionLabel.setTextColor(textColor);
        String textReaction = ReactionUtil.getLabel(activity, reaction);
        reactionLabel.setText(textReaction);

        int totalReactions = newsFeed.reactions == null ? 0 : newsFeed.reactions;
        int totalComments = newsFeed.comments == null ? 0 : newsFeed.comments;
        boolean hasData = totalComments > 0 || totalReactions > 0;

        reactionContainer.setVisibility(hasData ? View.VISIBLE : View.GONE);
        bindCommentCount(totalComments > 0);
        bindReactionCount(totalReactions > 0);
    }

    public final void bindReactionCount(boolean visible) {
        reactionCountText.setText(String.valueOf(newsFeed.reactions));
        reactionIconSmall.setVisibility(visible ? View.VISIBLE : View.GONE);
        reactionCountText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void bindCommentCount(boolean visible) {
        int commentCounts = newsFeed.comments == null ? 0 : newsFeed.comments;
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        commentCount.setText(activity.getResources().getQuantityString(R.plurals.b, commentCounts, commentCounts));
        commentCount.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Static bridge that lets the anonymous copy-menu listener reach this holder's activity.
     */
    public static Activity getActivity(NewsFeedHolder newsFeedHolder) {
        return newsFeedHolder.activity;
    }

    public static void onTranslated(NewsFeedHolder newsFeedHolder, String result) {
        newsFeedHolder.saveTranslation(result);
    }

    public static void runTranslate(NewsFeedHolder newsFeedHolder) {
        newsFeedHolder.translateNews();
    }
}
