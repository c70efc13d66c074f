/*
 * Adds the load-more callback to the plain row binder and reuses all of its view binding;
 * bindLoadMore is empty, so a load-more request does nothing for these rows.
 */
package com.norbefen.stepcounter.tracker.exercise.configexercise;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class ExerciseTypeAdapter$LoadMoreViewBinder extends ExerciseTypeAdapter$ViewBinder implements LoadMoreCallbackBinder<ExerciseTypeAdapter> {

    public ExerciseTypeAdapter$LoadMoreViewBinder(ExerciseTypeAdapter resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ExerciseTypeAdapter resolver) {
    }
}
