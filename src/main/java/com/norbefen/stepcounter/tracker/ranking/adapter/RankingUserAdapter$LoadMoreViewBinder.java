/*
 * Binds a ranking row the same way as the plain view binder it extends, and adds a load-more
 * callback that does nothing.
 */
package com.norbefen.stepcounter.tracker.ranking.adapter;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class RankingUserAdapter$LoadMoreViewBinder extends RankingUserAdapter$ViewBinder
        implements LoadMoreCallbackBinder<RankingUserAdapter> {
    @Override
    public void bindLoadMore(RankingUserAdapter resolver) {
    }

    public RankingUserAdapter$LoadMoreViewBinder(RankingUserAdapter resolverObject) {
        super(resolverObject);
    }
}
