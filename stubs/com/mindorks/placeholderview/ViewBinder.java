// Stands for PlaceHolderView's ViewBinder: base of the generated `<Resolver>$ViewBinder` classes; binds one resolver object to its row view.
package com.mindorks.placeholderview;

import android.view.View;

/**
 * One row of a {@link PlaceHolderView}: the resolver object (a plain class with view fields) and
 * the layout its row inflates. The generated subclasses fill in the hooks.
 */
public abstract class ViewBinder<T, V extends View> {

    private final int layoutId;
    private final boolean nullable;
    private T resolver;
    /** The row's animation settings; this runtime shows rows without animation. */
    private Object animationResolver;

    public ViewBinder(T resolver, int layoutId, boolean nullable) {
        this.resolver = resolver;
        this.layoutId = layoutId;
        this.nullable = nullable;
    }

    public T getResolver() {
        return resolver;
    }

    public void setResolver(T resolver) {
        this.resolver = resolver;
    }

    /** True when unbind may clear the resolver's view fields. */
    public boolean isNullable() {
        return nullable;
    }

    public void setAnimationResolver(Object animationResolver) {
        this.animationResolver = animationResolver;
    }

    int getLayoutId() {
        return layoutId;
    }

    /** Binds a row view: the resolver's views, its position, the clicks, then the resolver's own code. */
    void bindView(V view, int position) {
        T target = resolver;
        if (target == null) {
            return;
        }
        bindViews(target, view);
        bindViewPosition(target, position);
        bindClick(target, view);
        bindLongClick(target, view);
        resolveView(target);
    }

    protected abstract void bindViews(T resolver, V view);

    protected abstract void bindViewPosition(T resolver, int position);

    protected abstract void bindClick(T resolver, V view);

    protected abstract void bindLongClick(T resolver, V view);

    protected abstract void resolveView(T resolver);

    /** Called when the row's view goes back to the pool. */
    protected abstract void recycleView();

    /** Called when the row is removed from the list. */
    protected abstract void unbind();
}
