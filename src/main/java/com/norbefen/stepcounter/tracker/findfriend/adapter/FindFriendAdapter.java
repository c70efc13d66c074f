/*
 * Fills a RecyclerView with people, one row each, showing avatar, name, level, a follow button and
 * either a country with flag or the distance from a location set on the adapter. The items list
 * backs every row. A null entry is a loading placeholder that getItemViewType maps to a progress
 * row; addLoadingItem and removeLoadingItem add and remove it at the end of the list. Row taps and
 * follow taps go to a FollowListener, and the adapter itself updates the follow flag and redraws
 * the row. The unit system and the distance rounding format are fixed when the adapter is built.
 */
package com.norbefen.stepcounter.tracker.findfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.newsfeed.UserProfileInfoActivity;
import com.norbefen.stepcounter.tracker.retrofit.model.FindFriendModel;

import gstep.net.flagview.FlagImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import androidx.core.content.ContextCompat;
import unnamed.DateTimeUtils;
import unnamed.LoadingViewHolder;
import unnamed.RequestOptionsFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class FindFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<FindFriendModel> items;
    private final Context context;

    private final RequestManager imageLoader;
    /**
     * Read once from preferences in the constructor, so a later unit change has no effect on an
     * existing adapter.
     */
    private final boolean metric;
    private final String unit;

    /**
     * Uses UK symbols so the decimal separator is a dot, and allows at most two fraction digits
     * rounded half-up, so Double.parseDouble can read its output back.
     */
    private final DecimalFormat distanceFormat;

    private final FollowListener listener;

    private final boolean showDistance;

    /**
     * The reference point for distance rows. While it is null, distanceFrom returns 0 and every
     * row with coordinates shows 0.00 in the chosen unit.
     */
    private LatLng location;

    public FindFriendAdapter(Context context, boolean showDistance, FollowListener listener) {
        this.showDistance = showDistance;
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        metric = AppPreferences.getInstance(context).isUnitMetric();
        unit = context.getString(metric ? R.string.w3 : R.string.w8);

        // format decimal
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.UK);
        distanceFormat = new DecimalFormat();
        distanceFormat.setDecimalFormatSymbols(symbols);
        distanceFormat.applyPattern("####.##");
        distanceFormat.setRoundingMode(RoundingMode.HALF_UP);

        imageLoader = Glide.with(context);
    }

    /**
     * Rounds to two decimals by formatting and then re-parsing. For example, 1234.567 becomes
     * "1234.57" and then 1234.57. If parsing fails, it returns 0.
     */
    private double roundDistance(double distance) {
        try {
            return Double.parseDouble(distanceFormat.format(distance));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void setItems(List<FindFriendModel> list) {
        items.clear();
        items.addAll(list);

        notifyDataSetChanged();
    }

    public void addItems(List<FindFriendModel> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Replaces the first item whose id equals the new item's id and redraws only that row. If no
     * id matches, the list is left unchanged.
     */
    public void updateItem(FindFriendModel newItem) {
        if (newItem == null)
            return;

        int pos = 0;
        for (FindFriendModel item : items) {
            if (item.id.equals(newItem.id)) {
                items.set(pos, newItem);

                notifyItemChanged(pos);
                return;
            }
            pos++;
        }
    }

    /**
     * If pos is out of range, or the entry at pos is the null placeholder, the exception is caught
     * and printed instead of crashing.
     */
    public void setFollowing(int pos, boolean isFollowing) {
        try {
            FindFriendModel follower = items.get(pos);
            follower.isFollowing = isFollowing;

            notifyItemChanged(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a null placeholder and type 0 a real person; onCreateViewHolder uses these
        // same two values.
        return items.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof FollowerHolder) {
                FollowerHolder followerHolder = (FollowerHolder) holder;
                FindFriendModel follower = items.get(position);

                followerHolder.bind(follower);
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                loadingHolder.progressBar.setIndeterminate(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) { // follower item
            View holderView = inflater.inflate(R.layout.hz, parent, false);
            return new FollowerHolder(holderView);
        } else { // loading item
            View holderView = inflater.inflate(R.layout.ds, parent, false);
            return new LoadingViewHolder(holderView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof FollowerHolder) {
            ImageView ivAvatar = ((FollowerHolder) holder).ivAvatar;

            // Cancels any pending or shown avatar load for the recycled row, so a slow image for
            // an earlier person cannot land in a row reused for someone else.
            if (imageLoader != null && ivAvatar != null) {
                imageLoader.clear(ivAvatar);
            }
        }
    }

    public class FollowerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;

        @BindView(R.id.tv_user_name)
        TextView tvUserName;

        @BindView(R.id.tv_follow)
        TextView tvFollow;

        @BindView(R.id.tv_user_level)
        TextView tvLevel;

        @BindView(R.id.tv_country)
        TextView tvDes;

        @BindView(R.id.iv_flag)
        FlagImageView ivFlag;

        @BindView(R.id.view_root)
        View viewRoot;

        @BindView(R.id.view_holder)
        ViewGroup viewPlaceHolder;

        private FindFriendModel model;

        /**
         * Time of the last profile open from this row, checked by the tap guard to drop rapid
         * repeat taps.
         */
        private long lastClickTime;

        public FollowerHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(FindFriendModel model) {
            if (model == null)
                return;

            this.model = model;
            bindInfo();
            updateFollowButton();
        }

        private void bindInfo() {
            if (model == null)
                return;

            // set background color of item recyclerview
            viewRoot.setBackgroundColor(ContextCompat.getColor(context,
                    getAbsoluteAdapterPosition() % 2 == 0 ? R.color.k2 : R.color.ku));

            tvUserName.setText(AppUtils.capitalizeWords(model.name));
            if (model.level != null) {
                tvLevel.setText(
                        String.format(Locale.getDefault(), "G%d", model.level));
            } else {
                tvLevel.setText("");
            }

            // flag icon is shown if not show distance
            ivFlag.setVisibility(showDistance ? View.GONE : View.VISIBLE);

            // show distance instead of country
            if (showDistance) {
                String distance = "--";
                try {
                    // geoPoint holds latitude at index 0 and longitude at index 1, matching the
                    // LatLng argument order. Missing values, or any exception in this block, leave
                    // "--" in the row.
                    if (model.geoPoint != null && model.geoPoint.size() > 0 && model.geoPoint.get(0) != null && model.geoPoint.get(1) != null) {
                        double dis = distanceFrom(new LatLng(model.geoPoint.get(0), model.geoPoint.get(1)));

                        distance = formatDistance(dis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvDes.setText(distance);
            } else {
                tvDes.setText(AppUtils.getCountryName(model.country));
                ivFlag.setCountryCode(model.country);
            }

            String avatar = model.avatar;
            // A missing gender is written back to the model as 0 before it is passed to the avatar
            // request options.
            if (model.gender == null)
                model.gender = 0;

            // load user avatar
            imageLoader
                    .load(avatar)
                    .apply(RequestOptionsFactory.createOptions(200, model.gender))
                    .into(ivAvatar);

            viewPlaceHolder.setVisibility(View.GONE);
        }

        private void updateFollowButton() {
            // update follow button
            if (model.isFollowing) {
                tvFollow.setText(context.getString(R.string.b6));
                tvFollow.setTextColor(ContextCompat.getColor(context, R.color.eo));
                tvFollow.setBackgroundResource(R.drawable.gg);
            } else {
                tvFollow.setText(context.getString(R.string.b4));
                tvFollow.setTextColor(ContextCompat.getColor(context, R.color.fa));
                tvFollow.setBackgroundResource(R.drawable.gh);
            }
        }

        @OnClick({R.id.iv_avatar, R.id.view_root})
        public void openUserInfo() {
            // Returns early while the previous open from this row is still inside the tap guard
            // window. The time is recorded only when an open goes ahead.
            if (DateTimeUtils.isWithinTapGuard(lastClickTime))
                return;

            lastClickTime = System.currentTimeMillis();

            UserProfileInfoActivity.start(context, model.id);
        }

        /**
         * Takes metres, divides by 1000 and, when the units are not metric, applies the
         * kilometre-to-mile factor. Example: 1234.57 m prints as 1.23 in metric, or becomes 0.7671
         * and prints as 0.77 otherwise.
         */
        private String formatDistance(double distance) {
            distance /= 1000;

            if (!metric) {
                distance *= 0.621371192;
            }

            return String.format(Locale.US, "%.2f %s", distance, unit);
        }


        @OnClick(R.id.tv_follow)
        public void clickFollow() {
            // Returns before touching the model or the listener when the network check fails.
            if (!AppUtils.checkNetworkAndToast(context))
                return;

            if (listener != null) {
                int pos = getAbsoluteAdapterPosition();

                String event;
                // On unfollow, isFollowing is left unchanged here and the position is passed, so
                // the listener can update the row, for example through setFollowing. On follow,
                // the flag is set before the listener runs, so the button changes at once.
                if (model.isFollowing) {
                    listener.onUnfollow(model, pos);

                    event = "UNFOLLOW";
                } else {
                    model.isFollowing = true;
                    listener.onFollow(model);

                    event = "FOLLOWING";
                }

                Analytics.getInstance().logEvent("ACTION_CLICK_" + event);
                // Redraws the row so that updateFollowButton shows the current flag. The redraw
                // happens only when a listener exists.
                notifyItemChanged(pos);
            }
        }

        @OnClick(R.id.view_root)
        public void clickViewRoot() {
            if (listener != null) {
                // Reached after openUserInfo on the same root click. openUserInfo's tap guard does
                // not apply here, so this runs on every debounced click.
                listener.onItemClick(model, getAbsoluteAdapterPosition());
            }
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Add loading item
     */
    public void addLoadingItem() {
        try {
            // The null entry is the loading row; getItemViewType turns it into a progress row at
            // the end of the list.
            items.add(null);

            notifyItemInserted(getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove loading item
     */
    public void removeLoadingItem() {
        try {
            // Removes whatever entry is last, so this should follow addLoadingItem with no other
            // items appended in between. On an empty list, the index -1 throws and the exception
            // is caught.
            int pos = items.size() - 1;
            items.remove(pos);

            // After the removal, the list size equals the removed row's former index.
            notifyItemRemoved(items.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }

    private double distanceFrom(LatLng location) {
        if (this.location == null || location == null) {
            return 0.0;
        }

        // SphericalUtil gives the great-circle distance in metres, which is then rounded to two
        // decimals. If either point is missing, the result is 0.
        return roundDistance(SphericalUtil.computeDistanceBetween(location, this.location));
    }

    /**
     * Receives the row and follow-button events; onUnfollow and onItemClick also get the row's
     * absolute adapter position.
     */
    public interface FollowListener {
        void onFollow(FindFriendModel follower);

        void onUnfollow(FindFriendModel follower, int pos);

        void onItemClick(FindFriendModel follower, int pos);
    }
}
