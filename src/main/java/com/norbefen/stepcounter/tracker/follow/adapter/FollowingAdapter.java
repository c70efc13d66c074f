/*
 * Shows a list of users in a RecyclerView, with a loading row appended while more entries are
 * fetched. The items list holds FollowUser entries plus optional null entries. getItemViewType
 * maps a null to type 1, for which onCreateViewHolder inflates a LoadingViewHolder. Any other
 * entry maps to type 0, a FollowingHolder that binds one user. The caller fills the list with
 * replaceItems, addItems and addItem, brackets paging with addLoadingItem and removeLoadingItem,
 * and patches single rows with updateItemAt or updateItemById. Row and follow-button taps go to
 * the FollowingListener given at construction, and row and avatar taps also open the user's
 * profile.
 */
package com.norbefen.stepcounter.tracker.follow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.newsfeed.UserProfileInfoActivity;
import com.norbefen.stepcounter.tracker.retrofit.model.FollowUser;

import gstep.net.flagview.FlagImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.DateTimeUtils;
import unnamed.LoadingViewHolder;
import unnamed.RequestOptionsFactory;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class FollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public FollowingListener listener;
    /**
     * Read on each bind; setShowFollowButton issues no notify, so a change only affects rows bound
     * afterwards.
     */
    public boolean showFollowButton = true;
    public final LayoutInflater inflater;
    /**
     * Glide request manager tied to the construction context; bind loads avatars through it and
     * recycle clears them.
     */
    public final RequestManager imageLoader;
    public List<FollowUser> items = new ArrayList<>();

    public FollowingAdapter(Context context, FollowingListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        imageLoader = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        // Restores an empty list if items was set to null, so the count is 0 rather than a crash.
        if (items == null) items = new ArrayList<>();
        return items.size();
    }

    // A null entry stands for the loading footer.
    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any exception from binding is printed and swallowed, leaving that row as it was.
        try {
            if (viewHolder instanceof FollowingHolder) {
                ((FollowingHolder) viewHolder).bind(items.get(position));
            } else if (viewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder holder = ((LoadingViewHolder) viewHolder);
                holder.progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.hz, parent, false);
            viewHolder = new FollowingHolder(view);
        } else {
            View view = inflater.inflate(R.layout.ds, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof FollowingHolder) {
            ((FollowingHolder) holder).recycle();
        }
    }

    public void setShowFollowButton(boolean showFollowButton) {
        this.showFollowButton = showFollowButton;
    }

    /**
     * Copies the entries into the adapter's own list, which also drops any loading null that was
     * at the end.
     */
    public void replaceItems(List<FollowUser> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(FollowUser followingModel) {
        this.items.add(followingModel);
        notifyItemInserted(this.items.size() - 1);
    }

    /**
     * Removes the last entry, whatever it holds. With five entries, index 4 is removed, the size
     * drops to 4, and notifyItemRemoved(4) names the old last position. On an empty list the
     * removal throws, and the exception is only printed.
     */
    public void removeLoadingItem() {
        try {
            this.items.remove(this.items.size() - 1);
            notifyItemRemoved(this.items.size());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends after all current entries, so a loading null still at the end would sit before the
     * new users.
     */
    public void addItems(List<FollowUser> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addLoadingItem() {
        try {
            // This null entry is what getItemViewType turns into the loading row.
            this.items.add(null);
            notifyItemInserted(getItemCount() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void updateItemAt(FollowUser followingModel, int postion) {
        // A null model is ignored, so this method cannot turn a row into the loading footer.
        if (followingModel == null) return;
        this.items.set(postion, followingModel);
        notifyItemChanged(postion);
    }

    public boolean updateItemById(FollowUser followingModel) {
        // Loading nulls are skipped, and only the first row whose id matches is replaced; false
        // means no row had that id.
        for (int index = 0; index < items.size(); index++) {
            if (this.items.get(index) != null && this.items.get(index).id.equals(followingModel.id)) {
                updateItemAt(followingModel, index);
                return true;
            }
        }
        return false;
    }

    public class FollowingHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        public ImageView ivAvatar;

        @BindView(R.id.tv_user_name)
        public TextView tvUserName;

        @BindView(R.id.tv_follow)
        public TextView tvFollow;

        @BindView(R.id.tv_user_level)
        public TextView tvLevel;

        @BindView(R.id.tv_country)
        public TextView tvCountry;

        @BindView(R.id.view_root)
        public ViewGroup viewRoot;

        @BindView(R.id.iv_flag)
        public FlagImageView ivFlag;

        @BindView(R.id.view_holder)
        public ViewGroup viewPlaceHolder;

        public long lastClickTime;
        public FollowUser user;

        public FollowingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Bound to both the avatar and the row root; a root tap also runs clickViewRoot
         * afterwards.
         */
        @OnClick({R.id.iv_avatar, R.id.view_root})
        public void openUserInfo() {
            // A tap that isWithinTapGuard rejects, judged against the last accepted tap time, is
            // ignored; lastClickTime is only updated once a tap passes this check and the user
            // check.
            if (DateTimeUtils.isWithinTapGuard(lastClickTime)) {
                return;
            }
            if (user == null || TextUtils.isEmpty(user.id)) return;
            lastClickTime = System.currentTimeMillis();
            UserProfileInfoActivity.start(context, user.id);
        }

        /**
         * Called from onViewRecycled; clears the Glide request for the avatar and empties the
         * image, so a reused row does not show the previous user's picture.
         */
        public void recycle() {
            if (imageLoader == null || ivAvatar == null) return;
            imageLoader.clear(ivAvatar);
            ivAvatar.setImageDrawable(null);
        }

        @OnClick(R.id.view_root)
        public void clickViewRoot() {
            if (listener != null) {
                listener.onItemClick(user, getAbsoluteAdapterPosition());
            }
        }

        public void bind(FollowUser followingModel) {
            if (followingModel == null) return;

            // Rows alternate their background by position: even positions such as 0 and 2 get k2,
            // and odd ones such as 1 get ku.
            viewRoot.setBackgroundColor(ContextCompat.getColor(context, getAbsoluteAdapterPosition() % 2 == 0 ? R.color.k2 : R.color.ku));

            // Stored so the click handlers act on the user most recently bound to this row.
            user = followingModel;
            tvUserName.setText(AppUtils.capitalizeWords(followingModel.name));
            if (showFollowButton) {
                tvFollow.setVisibility(View.VISIBLE);
                // Only an explicit false gets the b4 style; a null isFollowing is treated like
                // true and gets the b6 style.
                if (followingModel.isFollowing != null && !followingModel.isFollowing) {
                    tvFollow.setText(context.getString(R.string.b4));
                    tvFollow.setTextColor(ContextCompat.getColor(context, R.color.fa));
                    tvFollow.setBackgroundResource(R.drawable.gh);
                } else {
                    tvFollow.setText(context.getString(R.string.b6));
                    tvFollow.setTextColor(ContextCompat.getColor(context, R.color.eo));
                    tvFollow.setBackgroundResource(R.drawable.gg);
                }
            } else {
                tvFollow.setVisibility(View.GONE);
            }

            if (followingModel.level != null) {
                // The level is written when present, and a null level clears the text.
                tvLevel.setText(String.format(Locale.getDefault(), "G%d", followingModel.level));
            } else {
                tvLevel.setText("");
            }
            ivFlag.setCountryCode(followingModel.country);
            tvCountry.setText(AppUtils.getCountryName(followingModel.country));
            // The avatar request uses createOptions with 200 and the user's gender, with a null
            // gender passed as 0.
            imageLoader.load(followingModel.avatar)
                    .apply(RequestOptionsFactory.createOptions(200, followingModel.gender != null ? followingModel.gender : 0))
                    .into(ivAvatar);

            // The placeholder is hidden on every bind of a user row.
            viewPlaceHolder.setVisibility(View.GONE);
        }

        @OnClick(R.id.tv_follow)
        public void clickFollow() {
            if (listener != null) {
                // getAbsoluteAdapterPosition returns RecyclerView.NO_POSITION if the row is no
                // longer bound to the adapter, so listeners may receive that value.
                listener.onFollowClick(user, getAbsoluteAdapterPosition());
            }
        }
    }

    /**
     * Receives row and follow-button taps, together with the bound user and the row's absolute
     * adapter position.
     */
    public interface FollowingListener {
        void onItemClick(FollowUser followingModel, int postion);

        void onFollowClick(FollowUser followingModel, int postion);
    }
}
