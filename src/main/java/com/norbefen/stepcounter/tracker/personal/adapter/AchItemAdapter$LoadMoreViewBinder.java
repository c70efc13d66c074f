/*
 * Reuses the plain AchItemAdapter view binding and adds the callback that LoadMoreCallbackBinder
 * requires; that callback is empty, so a load-more request does nothing here.
 */
package com.norbefen.stepcounter.tracker.personal.adapter;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class AchItemAdapter$LoadMoreViewBinder extends AchItemAdapter$ViewBinder implements LoadMoreCallbackBinder<AchItemAdapter> {

    public AchItemAdapter$LoadMoreViewBinder(AchItemAdapter viewResolver) {
        super(viewResolver);
    }

    @Override
    public void bindLoadMore(AchItemAdapter viewResolver) {

    }
}
