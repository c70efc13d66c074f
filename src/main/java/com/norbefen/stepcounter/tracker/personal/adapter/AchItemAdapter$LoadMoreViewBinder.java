package com.norbefen.stepcounter.tracker.personal.adapter;

import com.mindorks.placeholderview.annotations.Keep;

import unnamed.LoadMoreBinder;

/**
 * Plain binder with a load-more hook that does nothing. All binding is inherited from the base
 * binder.
 */
@Keep
public class AchItemAdapter$LoadMoreViewBinder extends AchItemAdapter$ViewBinder implements LoadMoreBinder<AchItemAdapter> {

    public AchItemAdapter$LoadMoreViewBinder(AchItemAdapter viewResolver) {
        super(viewResolver);
    }

    @Override
    public void bindLoadMore(AchItemAdapter viewResolver) {

    }
}
