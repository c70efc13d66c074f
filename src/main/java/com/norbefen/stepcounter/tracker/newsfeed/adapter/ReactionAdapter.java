/*
 * Shows a paged list of reactions, each with the reacting user's avatar, name, reaction icon and a
 * follow button. Null entries in the list stand for a loading row: addLoadingItem appends one,
 * removeLoadingItem drops the last entry, and getItemViewType maps null to a LoadingViewHolder.
 * The id of the signed-in Google account, read in the constructor, decides whether rows get filled
 * and where the follow button shows. Follow taps go out through OnFollowClickListener with the row
 * position, and updateReaction puts the changed model back at that position.
 */
package com.norbefen.stepcounter.tracker.newsfeed.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.newsfeed.UserProfileInfoActivity;
import com.norbefen.stepcounter.tracker.newsfeed.model.ReactionModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DateTimeUtils;
import unnamed.LoadingViewHolder;
import unnamed.ReactionUtil;
import unnamed.RequestOptionsFactory;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ReactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    private List<ReactionModel> reactions = new ArrayList<>();

    private final RequestManager imageLoader;

    private final LayoutInflater inflater;

    /**
     * Stays empty when no Google account has signed in. bindContent then leaves every row showing
     * only its placeholder.
     */
    private String currentUserId = "";

    private OnFollowClickListener followListener;

    public interface OnFollowClickListener {

        /**
         * position is the holder's absolute adapter position at tap time, suited to passing back
         * into updateReaction.
         */
        void onFollowClick(ReactionModel reactionModel, int position);

    }

    public ReactionAdapter(Context context) {
        this.context = context;

        imageLoader = Glide.with(context);
        inflater = LayoutInflater.from(context);

        GoogleSignInAccount lastedGoogleAccount = GoogleSignIn.getLastSignedInAccount(context);

        if (lastedGoogleAccount != null) {
            currentUserId = lastedGoogleAccount.getId();
        }
    }

    @Override
    public int getItemCount() {
        return reactions == null ? 0 : reactions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a null loading entry and type 2 a reaction; onCreateViewHolder treats any
        // type other than 2 as loading.
        return reactions.get(position) == null ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReactionHolder) {

            ReactionModel reaction = reactions.get(position);

            ReactionHolder reactionHolder = (ReactionHolder) holder;

            reactionHolder.bind(reaction);

        } else if (holder instanceof LoadingViewHolder) {

            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.i5, parent, false);

            return new ReactionHolder(view);
        } else {

            View view = inflater.inflate(R.layout.ds, parent, false);

            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Cancels the pending avatar load and clears the image, so a reused row does not show the
        // previous user's avatar.
        if (holder instanceof ReactionHolder) {
            ((ReactionHolder) holder).releaseImage();
        }
    }

    public void addReactions(List<ReactionModel> newReaction) {
        // Passing null here throws from ArrayList.addAll; an empty list still triggers a full
        // redraw.
        this.reactions.addAll(newReaction);

        notifyDataSetChanged();
    }

    public void setReactions(List<ReactionModel> reactionList) {
        this.reactions.clear();
        this.reactions.addAll(reactionList);

        notifyDataSetChanged();
    }

    public void removeLoadingItem() {
        try {
            // Removes the last entry whether or not it is the loading null, and on an empty list
            // remove(-1) throws and the catch only logs it. With 11 entries, index 10 goes and
            // notifyItemRemoved(10) is sent, since the new size equals that index.
            this.reactions.remove(this.reactions.size() - 1);
            notifyItemRemoved(this.reactions.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateReaction(ReactionModel reactionModel, int position) {
        if (reactionModel == null) return;

        // An out-of-range position throws from List.set.
        reactions.set(position, reactionModel);
        notifyItemChanged(position);
    }

    public void addLoadingItem() {
        try {
            this.reactions.add(null);
            // After the append the count is one higher, so getItemCount() - 1 is the index of the
            // new null entry.
            notifyItemInserted(getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFollowListener(OnFollowClickListener listener) {
        followListener = listener;
    }

    public class ReactionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_placeholder_reaction)
        View viewHolder;

        @BindView(R.id.iv_avatar)
        ImageView ivUserAvatar;

        @BindView(R.id.tv_follow)
        TextView tvFollow;

        @BindView(R.id.tv_user_name)
        TextView tvUserName;

        @BindView(R.id.iv_reaction)
        ImageView ivReaction;

        @BindView(R.id.view_root)
        ViewGroup viewRoot;

        /**
         * Set on each bind and read by both click handlers, so taps act on the reaction this row
         * currently shows.
         */
        private ReactionModel model;

        private long lastClickTime;

        public ReactionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ReactionModel reactionModel) {
            this.model = reactionModel;

            // The placeholder is shown first and hidden only when bindContent gets far enough to
            // fill the row. A null model or no signed-in user therefore leaves it covering the
            // content.
            viewHolder.setVisibility(View.VISIBLE);

            bindContent(reactionModel);
        }

        private void bindContent(ReactionModel reactionModel) {
            if (reactionModel == null || TextUtils.isEmpty(currentUserId)) return;

            viewHolder.setVisibility(View.GONE);

            Integer type = reactionModel.type;

            // A null reaction type, and below it a null gender, fall back to 0.
            int reactionType = type != null ? type : 0;

            String defaultName = getContext().getString(R.string.qg);

            String name = !TextUtils.isEmpty(reactionModel.userName) ? reactionModel.userName : defaultName;

            ivReaction.setImageResource(ReactionUtil.getReactionIcon(reactionType));

            // Rows alternate background by absolute position: even positions use k2 and odd ones
            // ku.
            int colorId =  getAbsoluteAdapterPosition() % 2 == 0 ? R.color.k2 : R.color.ku;
            viewRoot.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));

            tvUserName.setText(AppUtils.capitalizeWords(name));

            String avatar = reactionModel.userAvatar;
            Integer gender = reactionModel.userGender;
            int userGender = gender != null ? gender : 0;

            getImageLoader()
                    .load(avatar)
                    .apply(RequestOptionsFactory.createOptions(200, userGender))
                    .into(ivUserAvatar);

            // The follow button is hidden on the signed-in user's own row; the ids are compared
            // without regard to case.
            tvFollow.setVisibility(currentUserId.equalsIgnoreCase(reactionModel.userId) ?  View.GONE : View.VISIBLE);

            Boolean isFollowed = reactionModel.isFollowing;

            // A null isFollowing counts as not followed, which gives the b4 text and the gh
            // background.
            if (isFollowed != null && isFollowed) {
                tvFollow.setText(getContext().getString(R.string.b6));
                tvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.eo));
                tvFollow.setBackgroundResource(R.drawable.gg);
            } else {
                tvFollow.setText(getContext().getString(R.string.b4));
                tvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.fa));
                tvFollow.setBackgroundResource(R.drawable.gh);
            }
        }

        @OnClick(R.id.tv_follow)
        public void clickFollow() {
            if (followListener != null) {
                // Nothing happens unless a listener has been set through setFollowListener.
                followListener.onFollowClick(model, getAbsoluteAdapterPosition());
            }
        }


        public void releaseImage() {
            if (imageLoader == null || ivUserAvatar == null) return;

            imageLoader.clear(ivUserAvatar);
            ivUserAvatar.setImageDrawable(null);
        }

        @OnClick({R.id.iv_avatar, R.id.view_root})
        public void openUserInfo() {
            // Taps are ignored while isWithinTapGuard holds for lastClickTime. That time is set
            // only when a profile actually opens.
            if (DateTimeUtils.isWithinTapGuard(lastClickTime)) return;

            if (model == null || TextUtils.isEmpty(model.userId)) return;

            lastClickTime = System.currentTimeMillis();

            UserProfileInfoActivity.start(getContext(), model.userId);
        }
    }

    private Context getContext() {
        return context;
    }

    private RequestManager getImageLoader() {
        return imageLoader;
    }
}
