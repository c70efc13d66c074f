/*
 * Lists FollowUser rows in a RecyclerView, where a null entry in the list is a loading footer used
 * while paging. Paging works like this: addLoadingItem appends the null footer, removeLoadingItem
 * drops the last entry, and addUsers appends the next page; setUsers replaces the whole list. Each
 * FollowerHolder shows the name, level, country flag and name, and a Glide-loaded avatar, plus a
 * follow button when enabled. A follow tap goes to the FollowClickListener with the row position;
 * an avatar or row tap opens the profile screen.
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

import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.DateTimeUtils;
import unnamed.LoadingViewHolder;
import unnamed.RequestOptionsFactory;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class FollowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public final RequestManager imageLoader;
    public final FollowClickListener listener;
    public final LayoutInflater inflater;
    /**
     * Entries may be null, and those are loading rows; all list access goes through this one list
     * object.
     */
    public List<FollowUser> users = new ArrayList<>();
    /**
     * Read only in bind, and the setter does not notify, so a change only reaches rows bound after
     * it.
     */
    public boolean showFollowButton = true;

    public FollowerAdapter(Context context, FollowClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        imageLoader = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        // A null list is replaced by an empty one, so the count is 0 instead of throwing.
        if (users == null) {
            users = new ArrayList<>();
        }
        return users.size();
    }

    // A null entry stands for the loading row
    @Override
    public int getItemViewType(int position) {
        // Type 1 is the loading row and 0 a user row; onCreateViewHolder uses the same two values.
        return users.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A bind failure is printed and swallowed, so the row keeps whatever it showed before.
        try {
            if (holder instanceof FollowerHolder) {
                ((FollowerHolder) holder).bind(users.get(position));
            } else if (holder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.hz, parent, false);
            return new FollowerHolder(view);
        } else {
            View view = inflater.inflate(R.layout.ds, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops any pending avatar load and drops the image, so a reused holder never shows the
        // previous user's picture.
        if (holder instanceof FollowerHolder) {
            ((FollowerHolder) holder).releaseAvatar();
        }
    }

    public void setShowFollowButton(boolean showFollowButton) {
        this.showFollowButton = showFollowButton;
    }

    /**
     * Replaces the contents of the existing list rather than the list itself, so later add and
     * remove calls work on the same object.
     */
    public void setUsers(List<FollowUser> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Assumes the last entry is the loading footer. With 20 users plus the footer, index 20 is
     * removed, the size drops to 20 and item 20 is reported removed. On an empty list, remove(-1)
     * throws and the exception is caught.
     */
    public void removeLoadingItem() {
        try {
            users.remove(users.size() - 1);
            notifyItemRemoved(users.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends after whatever is already there, so the loading footer should be removed first or it
     * will sit between two pages.
     */
    public void addUsers(List<FollowUser> users) {
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    public void updateUserAt(FollowUser user, int position) {
        users.set(position, user);
        notifyItemChanged(position);
    }

    /**
     * After the append, getItemCount() - 1 is the footer's index: with 20 users, the footer lands
     * at 20.
     */
    public void addLoadingItem() {
        try {
            users.add(null);
            notifyItemInserted(getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the row by id, skips loading entries, and updates only the first match; with no match,
     * nothing changes.
     */
    public void updateUser(FollowUser user) {
        for (int i = 0; i < users.size(); i++) {
            FollowUser item = users.get(i);
            if (item != null && item.id.equals(user.id)) {
                updateUserAt(user, i);
                break;
            }
        }
    }

    public interface FollowClickListener {
        void onFollowClick(FollowUser user, int position);
    }

    public class FollowerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        public ImageView ivAvatar;

        @BindView(R.id.tv_user_name)
        public TextView tvUserName;

        @BindView(R.id.iv_flag)
        public FlagImageView ivFlag;

        @BindView(R.id.tv_follow)
        public TextView tvFollow;

        @BindView(R.id.tv_user_level)
        public TextView tvLevel;

        @BindView(R.id.tv_country)
        public TextView tvCountry;

        @BindView(R.id.view_root)
        public ViewGroup viewRoot;

        @BindView(R.id.view_holder)
        public ViewGroup viewPlaceHolder;

        public FollowUser user;

        public FollowerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(FollowUser data) {
            user = data;
            // Rows alternate their background by position: even positions such as 0 and 2 use k2,
            // and odd ones use ku.
            viewRoot.setBackgroundColor(ContextCompat.getColor(context, getAbsoluteAdapterPosition() % 2 == 0 ? R.color.k2 : R.color.ku));
            tvUserName.setText(AppUtils.capitalizeWords(data.name));
            if (showFollowButton) {
                // The follow button is hidden for users already followed; a null isFollowing
                // counts as not followed, so the button shows.
                tvFollow.setVisibility(user.isFollowing != null && user.isFollowing ? View.GONE : View.VISIBLE);
                tvFollow.setTextColor(ContextCompat.getColor(context, R.color.fa));
                tvFollow.setBackgroundResource(R.drawable.gh);
                tvFollow.setText(context.getString(R.string.b4));
            } else {
                tvFollow.setVisibility(View.GONE);
            }
            if (data.level != null) {
                // A level of 5 shows as "G5"; a null level leaves the text empty.
                tvLevel.setText(String.format(Locale.getDefault(), "G%d", data.level));
            } else {
                tvLevel.setText("");
            }
            ivFlag.setCountryCode(data.country);
            tvCountry.setText(AppUtils.getCountryName(data.country));
            Integer mGender = data.gender;
            // A null gender becomes 0 before it goes to the image options along with the size 200.
            int gender = 0;
            if (mGender != null) {
                gender = mGender;
            }
            String avatar = data.avatar;
            imageLoader.load(avatar).apply(RequestOptionsFactory.createOptions(200, gender)).into(ivAvatar);
            viewPlaceHolder.setVisibility(View.GONE);
        }

        @OnClick(R.id.tv_follow)
        public void clickFollow() {
            // Does nothing without a listener. The current adapter position is passed along so the
            // listener can refresh the row with updateUserAt.
            if (listener != null) {
                Analytics.getInstance().logEvent("ACTION_CLICK_FOLLOWING");
                listener.onFollowClick(user, getAbsoluteAdapterPosition());
            }
        }

        public void releaseAvatar() {
            if (imageLoader != null && ivAvatar != null) {
                imageLoader.clear(ivAvatar);
                ivAvatar.setImageDrawable(null);
            }
        }

        public long lastClickTime;

        @OnClick({R.id.iv_avatar, R.id.view_root})
        public void openUserInfo() {
            // Ignores taps that follow the previous one too closely
            if (DateTimeUtils.isWithinTapGuard(lastClickTime))
                return;
            // Nothing opens before the first bind sets user, or when the id is empty.
            if (user == null || TextUtils.isEmpty(user.id))
                return;
            // The tap time is recorded only when the profile actually opens, so ignored taps do
            // not extend the guard.
            lastClickTime = System.currentTimeMillis();
            UserProfileInfoActivity.start(context, user.id);
        }
    }
}
