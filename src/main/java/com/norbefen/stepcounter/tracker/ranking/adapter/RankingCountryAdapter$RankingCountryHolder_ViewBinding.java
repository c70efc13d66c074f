/*
 * Wires a ranking row holder to its inflated layout: the constructor looks up each required child
 * view by id, stores it in the holder's fields, and attaches debounced click listeners that call
 * the holder's openUserInfo from both the avatar and the user row. unbind reverses this once,
 * clearing the holder's fields and detaching both listeners; a second call throws. The binding
 * keeps the two clicked views itself so it can still detach their listeners after the holder's
 * fields are gone.
 */
package com.norbefen.stepcounter.tracker.ranking.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

import gstep.net.flagview.FlagImageView;

public class RankingCountryAdapter$RankingCountryHolder_ViewBinding implements Unbinder
{
    public RankingCountryAdapter.RankingCountryHolder target;

    /**
     * Each lookup throws with a message naming the field when the id is missing or the view has
     * another type, so a layout lacking any of these ids cannot yield a half-bound holder.
     */
    public RankingCountryAdapter$RankingCountryHolder_ViewBinding(RankingCountryAdapter.RankingCountryHolder target, View source)
    {
        this.target = target;

        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_post, "field 'tvRank'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_name, "field 'tvName'", TextView.class);
        target.tvNameCountry = Utils.findRequiredViewAsType(source, R.id.tv_name_country, "field 'tvNameCountry'", TextView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_step, "field 'tvStep'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_level, "field 'tvLevel'", TextView.class);
        // The avatar is fetched once as a plain View so the same instance can fill ivAvatar after
        // a cast and also receive the click listener.
        View view = Utils.findRequiredView(source, R.id.iv_item_rank_avatar, "field 'ivAvatar' and method 'openUserInfo'");
        target.ivAvatar = Utils.castView(view, R.id.iv_item_rank_avatar, "field 'ivAvatar'", ImageView.class);
        this.avatarView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
        // current one; the holder then applies its own time guard in openUserInfo.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View source)
            {
                target.openUserInfo();
            }
        });

        target.flagView = Utils.findRequiredViewAsType(source, R.id.flag_view, "field 'flagView'", FlagImageView.class);
        target.viewPlaceHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'viewPlaceHolder'", ViewGroup.class);
        target.viewCountry = Utils.findRequiredView(source, R.id.view_country, "field 'viewCountry'");

        // The row container only carries a click handler, so it is not stored in the holder; it
        // and the avatar lead to the same openUserInfo.
        view = Utils.findRequiredView(source, R.id.view_item_rank_user, "method 'openUserInfo'");
        this.userView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View source)
            {
                target.openUserInfo();
            }
        });
    }

    public void unbind()
    {
        RankingCountryAdapter.RankingCountryHolder target = this.target;
        // target is nulled below, so a repeated unbind reaches this check and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.tvRank = null;
        target.tvName = null;
        target.tvNameCountry = null;
        target.tvStep = null;
        target.tvLevel = null;
        target.ivAvatar = null;
        target.flagView = null;
        target.viewPlaceHolder = null;
        target.viewCountry = null;

        // Listeners are detached through the views kept here because the holder's own ivAvatar
        // reference has just been cleared.
        this.avatarView.setOnClickListener(null);
        this.avatarView = null;

        this.userView.setOnClickListener(null);
        this.userView = null;
    }

    /**
     * Kept only so unbind can remove the click listeners; null after unbind.
     */
    public View avatarView;
    public View userView;
}
