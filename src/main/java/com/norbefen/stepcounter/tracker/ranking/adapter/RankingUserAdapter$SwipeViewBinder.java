/*
 * Binds one ranking row into a swipe card without direction handling. Like the other binders,
 * bindViews stores the card's views in the adapter's public fields, resolveView has the adapter
 * fill them with rank data, and unbind clears them. Only the row-root click is wired. The swipe,
 * long-click and position hooks are all empty.
 */
package com.norbefen.stepcounter.tracker.ranking.adapter;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class RankingUserAdapter$SwipeViewBinder
        extends SwipeViewBinder<RankingUserAdapter, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
    public RankingUserAdapter$SwipeViewBinder(RankingUserAdapter resolverObject) {
        // The adapter passed here is the one whose view fields every method below reads or writes.
        super(resolverObject, R.layout.cc, true);
    }

    @Override
    public void bindClick(RankingUserAdapter resolver, SwipePlaceHolderView.FrameView view) {
        // A tap on view_tem_rank_root calls clickItem, which hands the row's UserRank to the
        // adapter's listener if one is set.
        view.findViewById(R.id.view_tem_rank_root)
                .setOnClickListener(clicked -> resolver.clickItem());
    }

    @Override
    public void bindViews(RankingUserAdapter resolver, SwipePlaceHolderView.FrameView view) {
        // The ivCup field is filled from the id tv_item_rank_cup, and the cast on assignment
        // requires that view to be an ImageView.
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
        // Nothing is cleared unless isNullable is true. Otherwise the adapter keeps its view
        // references and this binder keeps its resolver.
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
        // Run after bindViews. onResolve then sets steps, flag, cup or rank number, and the
        // profile details.
        resolver.onResolve();
    }

    @Override
    public void bindLongClick(RankingUserAdapter resolver, SwipePlaceHolderView.FrameView view) {
    }

    @Override
    public void bindSwipeCancelState() {
    }

    @Override
    public void bindSwipeHead(RankingUserAdapter resolver) {
    }

    @Override
    public void bindSwipeIn(RankingUserAdapter resolver) {
    }

    @Override
    public void bindSwipeInState() {
    }

    @Override
    public void bindSwipeOut(RankingUserAdapter resolver) {
    }

    @Override
    public void bindSwipeOutState() {
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView view) {
    }

    @Override
    public void bindViewPosition(RankingUserAdapter resolver, int i) {
    }
}
