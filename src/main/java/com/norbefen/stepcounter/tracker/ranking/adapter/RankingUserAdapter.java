/*
 * Holds one ranking entry and the views that show it, and lets the binders in this package drive
 * it. A binder first stores the row's views in the public fields, then calls onResolve. onResolve
 * writes the step count, the country flag for global lists, and either a cup image or the rank
 * number, and finally passes the entry's profile to showInfo. When that profile is null, showInfo
 * asks the data source for it. Unbinding sets the view fields back to null.
 */
package com.norbefen.stepcounter.tracker.ranking.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import gstep.net.flagview.FlagImageView;

import com.norbefen.stepcounter.tracker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.DisposableAdapter;
import unnamed.RxSchedulers;
import unnamed.UserDataSource;
import unnamed.UserInfo;
import unnamed.UserInfoObserver;
import unnamed.UserRank;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

public class RankingUserAdapter {

    /**
     * Set by a binder's bindViews and cleared by its unbind; null before binding and after
     * unbinding.
     */
    public TextView         tvRank;
    public TextView         tvName;
    public TextView         tvStep;
    public TextView         tvLevel;
    public CircleImageView  ivAvatar;
    public ImageView        ivCup;
    public FlagImageView    flagView;
    public android.view.View       viewBg;

    public UserRank            userRank;
    public UserDataSource       dataSource;
    public boolean              isGlobal;

    public OnRankClickListener itemRankClick;
    public DisposableAdapter    disposableAdapter;

    public interface OnRankClickListener {
        void onRankClick(UserRank item);
    }

    public RankingUserAdapter(UserRank userRank,
                              UserDataSource dataSource,
                              DisposableAdapter disposableAdapter,
                              boolean global,
                              OnRankClickListener itemRankClick) {
        this.itemRankClick = itemRankClick;
        this.userRank = userRank;
        this.dataSource = dataSource;
        isGlobal = global;
        this.disposableAdapter = disposableAdapter;
    }

    // Fetches the user's profile; the observer hands the result back to showInfo
    private void loadInfo() {
        dataSource.loadUserInfo(userRank.stats.userId)
                .subscribeOn(RxSchedulers.io()).subscribe(new UserInfoObserver(this));
    }

    public final void showInfo(UserInfo info) {
        // Only tvName is checked, so this returns early after unbind but assumes the other views
        // are set whenever tvName is.
        if (tvName == null) return;
        if (info != null) {
            tvName.setText(AppUtils.capitalizeWords(info.name));
            // For level 7 the text is "Lv.7". The default locale decides which digits are used.
            tvLevel.setText(String.format(Locale.getDefault(), "Lv.%d", info.level));
            String avatar = info.avatarUrl;
            // A null or empty URL skips the network load and shows R.drawable.iu directly.
            // Otherwise that drawable is the placeholder while the image loads.
            if (!TextUtils.isEmpty(avatar)) {
                RequestBuilder<Drawable> imgReq = Glide.with(ivAvatar)
                        .load(Uri.parse(avatar));
                imgReq.placeholder(R.drawable.iu);
                imgReq.into(ivAvatar);
            } else {
                Glide.with(ivAvatar)
                        .load(R.drawable.iu).into(ivAvatar);
            }
        } else {
            // With no profile yet, the data source is queried on the io scheduler; the views stay
            // as they are until showInfo runs again.
            loadInfo();
        }
    }

    public void clickItem() {
        if (itemRankClick != null)
            itemRankClick.onRankClick(userRank);
    }

    public void onResolve() {
        // Example: rank 4 with cupResId -1 clears the cup image and shows "4". With any other
        // cupResId, the cup image is shown and the rank text is blanked.
        int rankPost = userRank.rank;
        tvStep.setText(String.valueOf(this.userRank.stats.steps));
        if (isGlobal) {
            flagView.setCountryCode(this.userRank.stats.countryCode);
        }
        // For a non-global list the flag is hidden and its country code is left as it was.
        flagView.setVisibility(isGlobal ? android.view.View.VISIBLE : android.view.View.GONE);
        // -1 means this rank has no cup image, so the number is shown instead
        if (this.userRank.cupResId != -1) {
            ivCup.setImageResource(this.userRank.cupResId);
            tvRank.setText("");
        } else {
            ivCup.setImageBitmap(null);
            tvRank.setText(String.valueOf(rankPost));
        }
        showInfo(this.userRank.info);
    }
}
