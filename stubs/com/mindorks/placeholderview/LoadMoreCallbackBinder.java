// Stands for PlaceHolderView's LoadMoreCallbackBinder: the generated `$LoadMoreViewBinder` of an InfinitePlaceHolderView's footer row.
package com.mindorks.placeholderview;

public interface LoadMoreCallbackBinder<T> {
    /** The footer came into view: the resolver loads the next entries. */
    void bindLoadMore(T resolver);
}
