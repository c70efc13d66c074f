/*
 * Shows a ranking row as an expandable list item, using the same layout and view fields as the
 * adapter's other binders. bindViews fills the adapter's fields, resolveView lets the adapter
 * write data into them, and unbind clears them. A toggle listener is also set on the whole item
 * view. Expand, collapse, position, animation and long-click hooks do nothing here.
 */
package com.norbefen.stepcounter.tracker.ranking.adapter;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

import unnamed.ToggleClickListener;

@Keep
public class RankingUserAdapter$ExpandableViewBinder extends ExpandableViewBinder<RankingUserAdapter, View> {
    @Override
    @Deprecated
    public void bindAnimation(int i, int i2, View view) {
    }

    @Override
    public void bindChildPosition(int i) {
    }

    @Override
    public void bindCollapse(RankingUserAdapter resolver) {
    }

    @Override
    public void bindExpand(RankingUserAdapter resolver) {
    }

    @Override
    public void bindLongClick(RankingUserAdapter resolver, View view) {
    }

    @Override
    public void bindParentPosition(int i) {
    }

    @Override
    public void bindViewPosition(RankingUserAdapter resolver, int i) {
    }

    @Override
    public void recycleView() {
        RankingUserAdapter resolver = getResolver();
    }

    /**
     * This unbind nulls the resolver's view fields, so showInfo's null check stops a late
     * update.
     */
    @Override
    @Deprecated
    public void unbind() {
        // This unbind differs from the other binders: it clears the fields without checking
        // isNullable. It also keeps its resolver set, so getResolver still returns the adapter
        // afterwards.
        RankingUserAdapter resolver = getResolver();
        if (resolver != null) {
            resolver.tvRank = null;
            resolver.tvName = null;
            resolver.tvStep = null;
            resolver.tvLevel = null;
            resolver.ivAvatar = null;
            resolver.ivCup = null;
            resolver.flagView = null;
            resolver.viewBg = null;
        }
    }

    public RankingUserAdapter$ExpandableViewBinder(RankingUserAdapter resolverObject) {
        super(resolverObject, R.layout.cc, true, false, false);
    }

    @Override
    public void bindClick(RankingUserAdapter resolver, View view) {
        // clickItem forwards the row's UserRank only when the adapter holds a non-null click
        // listener.
        view.findViewById(R.id.view_tem_rank_root)
                .setOnClickListener(clicked -> resolver.clickItem());
    }

    @Override
    public void bindToggle(RankingUserAdapter resolver, View view) {
        // The toggle listener goes on the item view passed in, while bindClick sets one on
        // view_tem_rank_root. If those turn out to be the same view, whichever call runs later
        // replaces the other listener.
        view.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public void bindViews(RankingUserAdapter resolver, View view) {
        // findViewById's result is cast to each field's type, so a mismatched view type in the
        // layout throws ClassCastException here.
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
    public void resolveView(RankingUserAdapter resolver) {
        // Must follow bindViews, since onResolve uses the view fields without null checks.
        resolver.onResolve();
    }
}
