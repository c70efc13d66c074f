/*
 * Backs a RecyclerView of comments, where each entry becomes either a comment row or, for a null
 * entry, a loading row. Callers change the list through the add, set, remove and update methods,
 * and each of these calls a notify method so the view refreshes. Each comment row binds its text,
 * a relative time and an avatar loaded through Glide. Tapping a row mentions the author, opens the
 * author's profile, or switches between the original and translated text. A long press opens a
 * CopyMenu with translate and copy, and it also offers delete on the current user's own comments
 * when deletion is allowed.
 */
package com.norbefen.stepcounter.tracker.newsfeed.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.newsfeed.UserProfileInfoActivity;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.CommentView;
import unnamed.CopyMenu;
import unnamed.DateTimeUtils;
import unnamed.LoadingViewHolder;
import io.reactivex.SingleObserver;
import unnamed.RequestOptionsFactory;
import unnamed.RxSchedulers;
import io.reactivex.disposables.Disposable;
import unnamed.TranslateApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Checked together with currentUserId in showContextMenu. It is false by default, so no row
     * offers delete until setAllowDelete(true) is called.
     */
    private boolean allowDelete = false;
    private final Context context;
    /**
     * Shared with every holder. Indexes in this list match adapter positions, which removeItem and
     * updateItem rely on.
     */
    private List<CommentInfoNew> comments = new ArrayList<>();
    /**
     * Receives mention text and delete requests. When it is null, those actions do nothing.
     */
    private CommentView listener;
    private String currentUserId;
    private final RequestManager requestManager;

    public CommentAdapter(Context context, CommentView listener, String currentUserId) {
        this.context = context;
        this.currentUserId = currentUserId;
        this.listener = listener;
        // One Glide RequestManager tied to the context is reused to load and clear every avatar.
        this.requestManager = Glide.with(context);
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // A null list is replaced with an empty one, so the count becomes 0 rather than throwing.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments.size();
    }

    // A null entry stands for the loading row at the end of the list
    @Override
    public int getItemViewType(int position) {
        // Type 0 inflates item_comment and type 1 inflates item_loading in onCreateViewHolder.
        if (comments.get(position) == null) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is printed and swallowed, so the row keeps whatever views
        // it already showed.
        try {
            if (holder instanceof CommentHolder) {
                ((CommentHolder) holder).bind(comments.get(position));
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder holder1 = (LoadingViewHolder) holder;
                // The loading row has no data; binding only puts its progress bar into
                // indeterminate mode.
                holder1.progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 produces a loading row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_comment, parent, false);
            return new CommentHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled comment row drops its avatar request and image and cancels a pending
        // translation, so a late result is not written into a holder that now shows another
        // comment.
        if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).clearAvatar();
            CommentHolder commentHolder = (CommentHolder) holder;
            if (commentHolder.translateDisposable != null) {
                commentHolder.translateDisposable.dispose();
                commentHolder.translateDisposable = null;
            }
        }
    }

    public void setCurrentUserId(String currentUserId) {
        // Only long presses made after this call see the new owner; the delete check reads this
        // field each time the menu opens.
        this.currentUserId = currentUserId;
    }

    public void removeItem(int pos) {
        // pos must be a valid index. Removing it shifts the later entries down by one, which
        // matches notifyItemRemoved.
        comments.remove(pos);
        notifyItemRemoved(pos);
    }

    public void clearItems() {
        comments.clear();
        notifyDataSetChanged();
    }

    public void removeLastItem() {
        try {
            // Removes the last entry, such as the null added by addLoadingItem. After the removal,
            // size() equals the old last index: for example, with 5 entries index 4 is removed and
            // position 4 is notified. On an empty list remove(-1) throws, and the exception is
            // caught and printed.
            comments.remove(comments.size() - 1);
            notifyItemRemoved(comments.size());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setAllowDelete(boolean allow) {
        this.allowDelete = allow;
    }


    /**
     * An inner class, so it reads the adapter's context, listener, currentUserId, allowDelete and
     * requestManager directly.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.view_placeholder_comment)
        View viewHolder;
        @BindView(R.id.iv_comment_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_comment_name)
        TextView tvName;
        @BindView(R.id.tv_comment_time)
        TextView tvTime;
        @BindView(R.id.tv_comment_content)
        TextView tvContent;

        /**
         * The comment last bound to this holder; the click, translate and menu handlers all act on
         * it.
         */
        private CommentInfoNew comment;
        /**
         * Time of the last avatar tap that went through, checked by openUserInfo.
         */
        private long lastClickTime;
        /**
         * Set in onSubscribe while a translation request runs, and disposed by onViewRecycled.
         */
        private Disposable translateDisposable;

        public CommentHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and attaches the @OnClick and @OnLongClick handlers.
            ButterKnife.bind(this, itemView);

        }


        @OnClick(R.id.view_content)
        public void clickComment() {
            // The mention uses the name as displayed, already capitalised and with the
            // default-name fallback. For example, "Ann Lee" gives "@Ann Lee ", with a trailing
            // space so typing can continue.
            String name = tvName.getText().toString();
            if (listener != null) {
                listener.mention(String.format("@%s ", name));
            }
        }

        @OnClick(R.id.tv_comment_content)
        public void clickContent() {
            // While the translation is shown, a tap switches back to the original by rebinding the
            // row. Otherwise the tap acts like a tap on the area and inserts a mention.
            if (comment != null && comment.isTranslate) {
                comment.isTranslate = false;
                updateItem(comment, getAbsoluteAdapterPosition());
            } else {
                clickComment();
            }
        }


        private void translateContent() {
            // Nothing happens when there is no comment or its content is empty.
            if (comment != null && !TextUtils.isEmpty(comment.content)) {
                Locale locale = Locale.getDefault();
                // The target language is the device locale's language code, or "en" when that code
                // is empty.
                String tl =
                        !TextUtils.isEmpty(locale.getLanguage()) ? locale.getLanguage() : "en";
                // A translation fetched earlier is reused without a new request; the code only
                // sets isTranslate and rebinds the row.
                if (!TextUtils.isEmpty(comment.contentTranslated)) {
                    comment.isTranslate = true;
                    updateItem(comment, getAbsoluteAdapterPosition());
                } else {
                    // Threading comes from RxSchedulers.applySingle. A failed request is only
                    // printed and leaves the text unchanged.
                    TranslateApi.translate("", tl, comment.content)
                            .compose(RxSchedulers.applySingle())
                            .subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    // Stored so onViewRecycled can cancel the request.
                                    translateDisposable = disposable;
                                }

                                @Override
                                public void onSuccess(String response) {
                                    setTranslatedText(response);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                }

            }
        }

        public void clearAvatar() {
            // Any pending Glide load for this view is cancelled before the view is blanked, so a
            // late result cannot fill a recycled avatar.
            requestManager.clear(ivAvatar);
            ivAvatar.setImageDrawable(null);
        }

        @OnLongClick({R.id.view_content, R.id.tv_comment_content})
        public boolean longClickViewContent(View view) {
            showContextMenu(view);
            // Returning true marks the long press as consumed.
            return true;
        }

        @OnClick(R.id.iv_comment_avatar)
        public void openUserInfo() {
            // A tap is dropped when DateTimeUtils.isWithinTapGuard reports lastClickTime as too
            // recent. lastClickTime is updated only for taps that go through.
            if (DateTimeUtils.isWithinTapGuard(lastClickTime)) {
                return;
            }
            AppUtils.hideKeyboard(context);
            lastClickTime = System.currentTimeMillis();
            // Opens the profile of the comment's author, using the adapter's context.
            UserProfileInfoActivity.start(CommentAdapter.this.context, comment.userId);
        }

        public void bind(CommentInfoNew comment) {
            this.comment = comment;

            // isTranslate chooses which text is shown. Either text is rendered from HTML, and
            // LinkMovementMethod makes its links clickable.
            String text = comment.isTranslate ? comment.contentTranslated : comment.content;
            tvContent.setText(AppUtils.fromHtml(text));
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // A missing timestamp is shown as the current time.
            tvTime.setText(DateTimeUtils.formatRelativeTime(comment.time != null ?
                            comment.time : System.currentTimeMillis(),
                    context));
            // The placeholder is made visible here and hidden again at the start of bindUserInfo,
            // so it ends up hidden after a full bind.
            this.viewHolder.setVisibility(View.VISIBLE);
            bindUserInfo(comment);
        }

        private void bindUserInfo(CommentInfoNew comment) {
            this.viewHolder.setVisibility(View.GONE);

            final String unknownUserName =
                    context.getString(R.string.default_user_name);

            // Falls back to the default_user_name string when the comment has no user name.
            final String userName = !TextUtils.isEmpty(comment.userName) ? comment.userName
                    : unknownUserName;


            tvName.setText(AppUtils.capitalizeWords(userName));
            String urlAvatar = comment.userAvatar;
            // A missing gender becomes 0. Both 200 and the gender are passed to
            // RequestOptionsFactory for the avatar request.
            int gender = comment.userGender != null ? comment.userGender : 0;

            requestManager.load(urlAvatar)
                    .apply(RequestOptionsFactory.createOptions(200, gender))
                    .into(ivAvatar);
        }

        private void showContextMenu(View view) {
            // When checkNetworkAndToast returns false, no menu is shown.
            if (!AppUtils.checkNetworkAndToast(context)) {
                return;
            }
            // Deleting is offered only on the current user's own comments
            boolean isCurrent =
                    allowDelete && !TextUtils.isEmpty(currentUserId) && comment.userId.equals(currentUserId);
            new CopyMenu(view, context, isCurrent, new CopyMenu.CopyMenuListener() {
                @Override
                public void onTranslate() {
                    translateContent();
                }

                @Override
                public void onDelete() {
                    // Connectivity is checked again when delete is chosen, and the position is
                    // read at that moment, after the menu has been open for a while.
                    if (listener != null && AppUtils.checkNetworkAndToast(context)) {
                        listener.onDeleteComment(comment, getAbsoluteAdapterPosition());
                    }
                }

                @Override
                public void onCopy() {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the text currently shown, so a translated comment copies its
                    // translation together with the suffix.
                    ClipData clip = ClipData.newPlainText("Copied Text"
                            , tvContent.getText().toString());
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                    Toast.makeText(context, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                }
            });


        }


        private void setTranslatedText(String txt) {
            // An empty response is ignored and the original text stays in place.
            if (TextUtils.isEmpty(txt)) {
                return;
            }
            if (context != null) {
                txt = txt.trim();
                String of = context.getResources().getString(R.string.translated_suffix).trim();
                // The translation is stored with the trimmed translated_suffix string appended
                // after a space, so later switches reuse it without another request.
                comment.contentTranslated = txt + " " + of;
                comment.isTranslate = true;
                // updateItem ignores a negative position, which getAbsoluteAdapterPosition returns
                // once the holder is no longer in the adapter.
                updateItem(comment, getAbsoluteAdapterPosition());
            }
        }


    }

    public void addItem(CommentInfoNew item) {
        comments.add(item);
        // The new entry sits at size()-1: for example, 3 entries become 4 and position 3 is
        // notified.
        notifyItemInserted(comments.size() - 1);
    }

    public void setItems(List<CommentInfoNew> comments) {
        this.comments.clear();
        // Copies the entries into the adapter's own list rather than keeping the caller's list.
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public void addItems(List<CommentInfoNew> comments) {
        // Appends the entries but refreshes the whole list rather than only the new range.
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public void addLoadingItem() {
        try {
            // The null entry is the loading-row marker that getItemViewType checks.
            this.comments.add(null);
            notifyItemInserted(getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void updateItem(CommentInfoNew comment, int pos) {
        // A null comment or a negative position is ignored. A valid pos replaces the entry and
        // rebinds that row, which is how switching to and from the translation takes effect.
        if (comment != null && pos >= 0) {
            comments.set(pos, comment);
            notifyItemChanged(pos);
        }

    }

}
