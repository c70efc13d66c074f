/*
 * Binds the podium-style ranking holder to its layout: required child views are looked up by id
 * and written into the holder, and the row root and the avatar each get a debounced listener that
 * calls the holder's openUserInfo. unbind may run once; it nulls the holder's fields and this
 * binding's target, then detaches both listeners through the views this object kept. Calling
 * unbind again throws IllegalStateException.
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

public class RankingCountryAdapter$RankingTopHolder_ViewBinding implements Unbinder
{
    public RankingCountryAdapter.RankingTopHolder target;

    public RankingCountryAdapter$RankingTopHolder_ViewBinding(RankingCountryAdapter.RankingTopHolder target, View source)
    {
        this.target = target;

        // The root is both a holder field and a click target, so it is looked up once and reused
        // for the field, the kept reference and the listener.
        View view = Utils.findRequiredView(source, R.id.view_item_rank_root, "field 'viewRoot' and method 'openUserInfo'");
        target.viewRoot = view;
        this.rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View source)
            {
                target.openUserInfo();
            }
        });

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_name, "field 'tvName'", TextView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_step, "field 'tvStep'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_level, "field 'tvLevel'", TextView.class);

        // Same pattern as the root: one lookup, cast to ImageView for the field, raw View kept for
        // detaching the listener later.
        view = Utils.findRequiredView(source, R.id.iv_item_rank_avatar, "field 'ivAvatar' and method 'openUserInfo'");
        target.ivAvatar = Utils.castView(view, R.id.iv_item_rank_avatar, "field 'ivAvatar'", ImageView.class);
        this.avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View source)
            {
                target.openUserInfo();
            }
        });

        // findRequiredViewAsType throws if the view under this id is not an ImageView.
        target.ivCup = Utils.findRequiredViewAsType(source, R.id.tv_item_rank_cup, "field 'ivCup'", ImageView.class);
        target.flagView = Utils.findRequiredViewAsType(source, R.id.flag_view, "field 'flagView'", FlagImageView.class);
        target.viewPlaceHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'viewPlaceHolder'", ViewGroup.class);
    }

    public void unbind()
    {
        RankingCountryAdapter.RankingTopHolder target = this.target;
        // target doubles as the bound flag: it is null only after a previous unbind.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.viewRoot = null;
        target.tvName = null;
        target.tvStep = null;
        target.tvLevel = null;
        target.ivAvatar = null;
        target.ivCup = null;
        target.flagView = null;
        target.viewPlaceHolder = null;

        // rootView and avatarView are read after the holder's fields are cleared, which is why
        // this binding keeps its own copies.
        this.rootView.setOnClickListener(null);
        this.rootView = null;

        this.avatarView.setOnClickListener(null);
        this.avatarView = null;
    }

    public View rootView;
    public View avatarView;
}
