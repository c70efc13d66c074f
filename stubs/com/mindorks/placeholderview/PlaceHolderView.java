// Stands for PlaceHolderView's PlaceHolderView: a RecyclerView whose rows are plain resolver objects, each bound by its generated `<Resolver>$ViewBinder`.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class PlaceHolderView extends RecyclerView {

    final List<ViewBinder<Object, View>> binders = new ArrayList<>();
    private final BinderAdapter binderAdapter = new BinderAdapter();
    /** Set while RecyclerView swaps its layout manager, which clears the child views through removeAllViews. */
    private boolean changingLayout;

    public PlaceHolderView(Context context) {
        super(context);
        init(context);
    }

    public PlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaceHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        setAdapter(binderAdapter);
    }

    public PlaceHolderViewBuilder getBuilder() {
        return new PlaceHolderViewBuilder(this);
    }

    /** Adds a row for the resolver, bound by the class named `<resolver's class>$ViewBinder`. */
    public PlaceHolderView addView(Object resolver) {
        addBinder(binders.size(), createBinder(resolver, "$ViewBinder"));
        return this;
    }

    /** Rebinds every row. */
    public void refresh() {
        binderAdapter.notifyDataSetChanged();
    }

    /** Rebinds the row at the position. */
    public void refreshView(int position) {
        binderAdapter.notifyItemChanged(position);
    }

    public int getViewCount() {
        return binders.size();
    }

    /** Removes every row, unbinding each resolver. */
    @Override
    public void removeAllViews() {
        if (changingLayout) {
            super.removeAllViews();
            return;
        }
        for (ViewBinder<Object, View> binder : binders) {
            binder.unbind();
        }
        binders.clear();
        binderAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        changingLayout = true;
        try {
            super.setLayoutManager(layout);
        } finally {
            changingLayout = false;
        }
    }

    void addBinder(int index, ViewBinder<Object, View> binder) {
        binders.add(index, binder);
        binderAdapter.notifyItemInserted(index);
    }

    void removeBinder(ViewBinder<Object, View> binder) {
        int index = binders.indexOf(binder);
        if (index >= 0) {
            binders.remove(index).unbind();
            binderAdapter.notifyItemRemoved(index);
        }
    }

    /** Called after a row has been bound. */
    void onRowBound(ViewBinder<Object, View> binder) {
    }

    @SuppressWarnings("unchecked")
    static ViewBinder<Object, View> createBinder(Object resolver, String suffix) {
        String name = resolver.getClass().getName() + suffix;
        try {
            Class<?> binderClass = Class.forName(name, true, resolver.getClass().getClassLoader());
            for (Constructor<?> constructor : binderClass.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 1 && params[0].isInstance(resolver)) {
                    return (ViewBinder<Object, View>) constructor.newInstance(resolver);
                }
            }
            throw new IllegalStateException(name + " has no constructor taking " + resolver.getClass().getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No view binder " + name, e);
        }
    }

    private static class BinderHolder extends ViewHolder {
        ViewBinder<Object, View> binder;

        BinderHolder(View itemView) {
            super(itemView);
        }
    }

    private class BinderAdapter extends Adapter<BinderHolder> {
        @Override
        public int getItemCount() {
            return binders.size();
        }

        @Override
        public int getItemViewType(int position) {
            return binders.get(position).getLayoutId();
        }

        @NonNull
        @Override
        public BinderHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
            return new BinderHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BinderHolder holder, int position) {
            holder.binder = binders.get(position);
            holder.binder.bindView(holder.itemView, position);
            onRowBound(holder.binder);
        }

        @Override
        public void onViewRecycled(@NonNull BinderHolder holder) {
            if (holder.binder != null) {
                holder.binder.recycleView();
                holder.binder = null;
            }
        }
    }
}
