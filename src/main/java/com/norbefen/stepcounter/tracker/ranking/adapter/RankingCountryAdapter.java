/*
 * Feeds a RecyclerView with ranked users in three row kinds: the first three positions use a
 * podium layout with a cup and background drawable, later positions use a numbered row, and a null
 * entry shows an indeterminate progress row for paging. Lists arrive through setItems or addItems,
 * while addLoadMore and removeLoadMore append and drop the trailing null placeholder. Each holder
 * fills its views from a RankingUser, substituting defaults for null steps, level and gender, and
 * loads the avatar with Glide or a placeholder. Clicks pass the user id to UserClickListener,
 * gated by a timestamp shared by every row.
 */
package com.norbefen.stepcounter.tracker.ranking.adapter;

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
import com.norbefen.stepcounter.tracker.retrofit.model.RankingUser;

import gstep.net.flagview.FlagImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AvatarPlaceholder;
import unnamed.AppUtils;
import unnamed.DateTimeUtils;
import unnamed.DistanceFormatter;
import unnamed.LoadingViewHolder;
import unnamed.RequestOptionsFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class RankingCountryAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Indexed by adapter position 0 to 2 for the podium rows; both arrays must keep three entries
     * to match the range check in RankingTopHolder.bind.
     */
    public final int[] cupDrawable = {R.drawable.gj, R.drawable.sg, R.drawable.dt};
    public final int[] backgroundDrawable = {R.drawable.d9, R.drawable.d_, R.drawable.da};
    public final LayoutInflater inflater;
    public final RequestManager imageLoader;
    /**
     * Read by both holders during bind; the setter does not notify the adapter, so a change shows
     * only on rows bound afterwards.
     */
    public boolean showCountry = false;
    /**
     * One timestamp for the whole adapter, so a tap on any row blocks taps on every other row
     * while the guard holds.
     */
    public long lastClickTime;
    /**
     * Overwritten with the position of whichever row was bound last, by either holder type.
     */
    public int selectedPosition = 0;
    public UserClickListener listener;
    /**
     * May contain null entries, each rendered as a loading row.
     */
    public List<RankingUser> items = new ArrayList();

    public RankingCountryAdapter(Context context, UserClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = Glide.with(context);
        this.listener = listener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen; a null argument makes addAll throw.
     */
    public void setItems(List<RankingUser> items) {
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    // The first three rows use the podium layout; a null item is the load-more indicator
    @Override
    public int getItemViewType(int position) {
        // For example, items [u1, u2, u3, u4, null] give view types 0, 0, 0, 1, 2.
        return items.get(position) == null
                ? 2
                : position <= 2
                    ? 0
                    : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions while binding, such as an index past the end, are printed and swallowed,
        // leaving the row showing what it had before.
        try {
            if(holder instanceof RankingCountryHolder) {
                ((RankingCountryHolder) holder).bind(this.items.get(position));
            } else if (holder instanceof RankingTopHolder) {
                ((RankingTopHolder) holder).bind(this.items.get(position));
            } else if(holder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addLoadMore() {
        try {
            // The null entry becomes the last position, so its index is getItemCount() - 1 after
            // the add.
            items.add(null);
            notifyItemInserted(getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeLoadMore() {
        try {
            // Takes the last item to be the placeholder; after removal the old last index equals
            // the new size, which is what notifyItemRemoved receives. On an empty list remove
            // throws and the exception is only printed.
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType values follow getItemViewType: 0 podium, 1 regular row, anything else the
        // loading row.
        if(viewType == 0) {
            return new RankingTopHolder(inflater.inflate(R.layout.dz, parent, false));
        } else if(viewType == 1) {
            return new RankingCountryHolder(inflater.inflate(R.layout.e0, parent, false));
        } else {
            return new LoadingViewHolder(inflater.inflate(R.layout.ds, parent, false));
        }
    }

    /**
     * Appends after the current last entry and rebinds every row rather than notifying only the
     * inserted range.
     */
    public void addItems(List<RankingUser> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setShowCountry(boolean showCountry) {
        this.showCountry = showCountry;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cancels any pending Glide load into a recycled holder's avatar so a late image does not
        // land in a row rebound to another user.
        super.onViewRecycled(holder);
        if(holder instanceof RankingTopHolder) {
            ImageView ivAvatar = ((RankingTopHolder) holder).ivAvatar;
            if(imageLoader != null && ivAvatar != null) {
                imageLoader.clear(ivAvatar);
            }
        }

        if(holder instanceof RankingCountryHolder) {
            ImageView ivAvatar = ((RankingCountryHolder) holder).ivAvatar;
            if(imageLoader != null && ivAvatar != null) {
                imageLoader.clear(ivAvatar);
            }
        }
    }

    /**
     * Row for positions 0 to 2; views are injected by ButterKnife in the constructor.
     */
    public class RankingTopHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_item_rank_root)
        public View viewRoot;
        @BindView(R.id.tv_item_rank_name)
        public TextView tvName;
        @BindView(R.id.tv_item_rank_step)
        public TextView tvStep;
        @BindView(R.id.tv_item_rank_level)
        public TextView tvLevel;
        @BindView(R.id.iv_item_rank_avatar)
        public ImageView ivAvatar;
        @BindView(R.id.tv_item_rank_cup)
        public ImageView ivCup;
        @BindView(R.id.flag_view)
        public FlagImageView flagView;
        @BindView(R.id.view_holder)
        public ViewGroup viewPlaceHolder;

        /**
         * Set in bind and read by openUserInfo; while null, clicks do nothing.
         */
        public String userId;

        public RankingTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RankingUser user) {
            this.userId = user.id;
            // Null fields are replaced inside the RankingUser itself, so the defaults persist for
            // later binds of the same object.
            if(user.dailyStep == null) {
                user.dailyStep = 0;
            }
            tvStep.setText(DistanceFormatter.formatNumber(user.dailyStep));

            if(showCountry) {
                flagView.setCountryCode(user.country);
            }
            // INVISIBLE rather than GONE keeps the flag's space in the layout when countries are
            // hidden.
            flagView.setVisibility(showCountry ? View.VISIBLE : View.INVISIBLE);

            int position = getAbsoluteAdapterPosition();
            selectedPosition = getAbsoluteAdapterPosition();

            // getAbsoluteAdapterPosition gives -1 when the holder has no position; the range check
            // keeps the array lookups in bounds and then leaves the previous cup and background in
            // place.
            if (position >= 0 && position <= 2) {
                ivCup.setImageResource(cupDrawable[position]);
                viewRoot.setBackgroundResource(backgroundDrawable[position]);
            }

            tvName.setText(AppUtils.capitalizeWords(user.name));
            if(user.level == null) {
                user.level = 1;
            }
            // A level of 3 shows as G3; a null level is first set to 1, giving G1.
            tvLevel.setText(String.format(Locale.getDefault(), "G%d", user.level));

            if(user.gender == null) {
                user.gender = 0;
            }

            String avatar = user.avatar;

            // TextUtils.isEmpty covers both null and empty avatar strings; either falls back to
            // the gender-based placeholder.
            if(TextUtils.isEmpty(avatar)) {
                AvatarPlaceholder.setDefaultAvatar(ivAvatar, user.gender);
            } else {
                imageLoader.load(avatar)
                        .apply(RequestOptionsFactory.createOptions(200, user.gender))
                        .into(ivAvatar);
            }
            // Content is shown and the placeholder group hidden on every bind.
            viewRoot.setVisibility(View.VISIBLE);
            viewPlaceHolder.setVisibility(View.GONE);
        }

        @OnClick({R.id.iv_item_rank_avatar, R.id.view_item_rank_root})
        public void openUserInfo() {
            if (userId != null) {
                // A click is dropped while DateTimeUtils.isWithinTapGuard reports lastClickTime
                // as recent. Only a click that passes updates the timestamp.
                if (DateTimeUtils.isWithinTapGuard(lastClickTime)) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (listener != null)
                    listener.onUserClick(userId);
            }

        }
    }

    /**
     * Row for positions 3 and beyond, showing a numeric rank and an optional country block.
     */
    public class RankingCountryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_rank_post)
        public TextView tvRank;
        @BindView(R.id.tv_item_rank_name)
        public TextView tvName;
        @BindView(R.id.tv_name_country)
        public TextView tvNameCountry;
        @BindView(R.id.tv_item_rank_step)
        public TextView tvStep;
        @BindView(R.id.tv_item_rank_level)
        public TextView tvLevel;
        @BindView(R.id.iv_item_rank_avatar)
        public ImageView ivAvatar;
        @BindView(R.id.view_holder)
        public ViewGroup viewPlaceHolder;
        @BindView(R.id.flag_view)
        public FlagImageView flagView;
        @BindView(R.id.view_country)
        public View viewCountry;
        public String userId;

        public RankingCountryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RankingUser user) {
            this.userId = user.id;
            // Displayed rank is one-based: layout position 3 shows 4, directly after the three
            // podium rows.
            int position = getLayoutPosition() + 1;

            selectedPosition = getLayoutPosition();
            if(user.dailyStep == null) {
                user.dailyStep = 0;
            }
            tvStep.setText(DistanceFormatter.formatNumber(user.dailyStep));

            if(showCountry) {
                String country = user.country;
                flagView.setCountryCode(country);
                tvNameCountry.setText(AppUtils.getCountryName(country));
            }

            // Unlike the podium flag, the country block collapses with GONE when hidden; while
            // showCountry is false the flag and country name keep whatever an earlier bind set.
            viewCountry.setVisibility(showCountry ? View.VISIBLE : View.GONE);

            tvRank.setText(String.valueOf(position));
            tvName.setText(AppUtils.capitalizeWords(user.name));
            if(user.level == null) {
                user.level = 1;
            }
            tvLevel.setText(String.format(Locale.getDefault(), "G%d", user.level));

            viewPlaceHolder.setVisibility(View.GONE);

            Integer gender = user.gender;

            String avatar = user.avatar;
            // The gender default goes into a local here, so unlike the podium row the
            // RankingUser's gender is not modified.
            gender = gender == null ? 0 : gender;
            if(TextUtils.isEmpty(avatar)) {
                AvatarPlaceholder.setDefaultAvatar(ivAvatar, gender);
            } else {
                imageLoader.load(avatar)
                        .apply(RequestOptionsFactory.createOptions(200, gender))
                        .into(ivAvatar);
            }
        }

        @OnClick({R.id.iv_item_rank_avatar, R.id.view_item_rank_user})
        public void openUserInfo() {
            if (userId != null) {
                // Same guard as the podium row, reading and writing the adapter-wide
                // lastClickTime.
                if (DateTimeUtils.isWithinTapGuard(lastClickTime)) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (listener != null)
                    listener.onUserClick(userId);
            }
        }
    }

    /**
     * Receives only the id of the tapped user.
     */
    public interface UserClickListener {
        void onUserClick(String userId);
    }
}
