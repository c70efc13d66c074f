/*
 * Binds one ranking row, held by a RankingUserAdapter, into a directional swipe card. bindViews
 * copies the card's child views into the adapter's public fields, resolveView has the adapter fill
 * them, and unbind clears them again. The adapter and this binder therefore share those fields,
 * and bindViews must run before resolveView. A tap on the row root is passed to the adapter. Every
 * swipe, touch, direction and position hook is left empty here.
 */
package com.norbefen.stepcounter.tracker.ranking.adapter;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.norbefen.stepcounter.tracker.R;

@Keep
public class RankingUserAdapter$DirectionalViewBinder
        extends SwipeDirectionalViewBinder<RankingUserAdapter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
    /**
     * The resolver is the adapter whose fields this binder writes. R.layout.cc is the same layout
     * the adapter's other binders inflate.
     */
    public RankingUserAdapter$DirectionalViewBinder(RankingUserAdapter resolverObject) {
        super(resolverObject, R.layout.cc, true);
    }

    @Override
    public void bindClick(RankingUserAdapter resolver, SwipePlaceHolderView.FrameView view) {
        // The listener goes on view_tem_rank_root rather than on the card view passed in.
        // clickItem does nothing when the adapter has no click listener.
        view.findViewById(R.id.view_tem_rank_root)
                .setOnClickListener(clicked -> resolver.clickItem());
    }

    @Override
    public void bindViews(RankingUserAdapter resolver, SwipePlaceHolderView.FrameView view) {
        // Each lookup is cast to the field's type on assignment, so a view of another type under
        // one of these ids throws ClassCastException. An id missing from the layout leaves the
        // field null.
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
        // Fields are cleared only when the binder reports itself nullable. After that the binder
        // holds neither the adapter nor an animation resolver, and showInfo returns early on the
        // cleared tvName.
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
        // onResolve writes tvStep, flagView, ivCup and tvRank without null checks, so it depends
        // on bindViews having filled them.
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
    public void bindSwipeInDirectional(SwipeDirection swipeDirection) {
    }

    @Override
    public void bindSwipeInState() {
    }

    @Override
    public void bindSwipeOut(RankingUserAdapter resolver) {
    }

    @Override
    public void bindSwipeOutDirectional(SwipeDirection swipeDirection) {
    }

    @Override
    public void bindSwipeOutState() {
    }

    @Override
    public void bindSwipeTouch(float f, float f2, float f3, float f4) {
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView view) {
    }

    @Override
    public void bindSwipingDirection(SwipeDirection swipeDirection) {
    }

    @Override
    public void bindViewPosition(RankingUserAdapter resolver, int i) {
    }
}
