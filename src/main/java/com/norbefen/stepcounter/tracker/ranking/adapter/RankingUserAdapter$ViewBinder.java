/*
 * Binds a ranking row into a plain list item view and is the parent of the load-more binder.
 * bindViews fills the adapter's view fields, resolveView asks the adapter to show its data, and
 * unbind, when nullable, clears those fields and drops the resolver.
 */
package com.norbefen.stepcounter.tracker.ranking.adapter;

import android.view.View;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class RankingUserAdapter$ViewBinder extends ViewBinder<RankingUserAdapter, View> {
    @Override
    public void bindLongClick(RankingUserAdapter resolver, View view) {
    }

    @Override
    public void bindViewPosition(RankingUserAdapter resolver, int i) {
    }

    public RankingUserAdapter$ViewBinder(RankingUserAdapter resolverObject) {
        // Uses the same layout as the adapter's other binders, so their view ids resolve the same
        // way.
        super(resolverObject, R.layout.cc, true);
    }

    @Override
    public void bindClick(RankingUserAdapter resolver, View view) {
        view.findViewById(R.id.view_tem_rank_root)
                .setOnClickListener(clicked -> resolver.clickItem());
    }

    @Override
    public void bindViews(RankingUserAdapter resolver, View view) {
        // A missing id yields null. onResolve would then throw when it writes to tvStep, flagView,
        // ivCup or tvRank.
        resolver.tvRank = view.findViewById(R.id.tv_item_rank_post);
        resolver.tvName = view.findViewById(R.id.tv_item_rank_name);
        resolver.tvStep = view.findViewById(R.id.tv_item_rank_step);
        resolver.tvLevel = view.findViewById(R.id.tv_item_rank_level);
        resolver.ivAvatar = view.findViewById(R.id.iv_item_rank_avatar);
        resolver.ivCup = view.findViewById(R.id.tv_item_rank_cup);
        resolver.flagView = view.findViewById(R.id.flag_view);
        resolver.viewBg = view.findViewById(R.id.view_item_rank_bg);
    }

    @Override
    public void recycleView() {
        RankingUserAdapter resolver = getResolver();
    }

    @Override
    public void unbind() {
        RankingUserAdapter resolver = getResolver();
        boolean nullable = isNullable();
        // After clearing, showInfo returns at its tvName check, and getResolver returns null for
        // this binder.
        if (resolver != null && nullable) {
            resolver.tvRank = null;
            resolver.tvName = null;
            resolver.tvStep = null;
            resolver.tvLevel = null;
            resolver.ivAvatar = null;
            resolver.ivCup = null;
            resolver.flagView = null;
            resolver.viewBg = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    public void resolveView(RankingUserAdapter resolver) {
        resolver.onResolve();
    }
}
