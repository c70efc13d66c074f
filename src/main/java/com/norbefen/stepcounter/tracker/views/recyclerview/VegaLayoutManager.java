package com.norbefen.stepcounter.tracker.views.recyclerview;

import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.YK;

/**
 * Stacks items vertically as precomputed rects. Scrolling only changes scrollOffset, and each item
 * is placed at its rect shifted by that offset.
 */
public class VegaLayoutManager extends RecyclerView.i {

    public int scrollOffset = 0; // vertical scroll offset
    public SparseArray<Rect> itemRects = new SparseArray<>(); // in this map, keys are item indices and values are item bounding rects.
    public SparseBooleanArray itemAttached = new SparseBooleanArray(); // keep attach states of item view
    public ArrayMap<Integer, Integer> typeHeights = new ArrayMap<>(); // (general) item view types and their heights
    public RecyclerView.a adapter;
    public RecyclerView.p recycler;

    /**
     * Set when a drag starts and cleared by findDistanceToSnap, so at most one snap distance is
     * produced per drag.
     */
    public boolean needsScrollReset = false; // a flag to notify if scroll offset needs 'snap to item'
    public int lastDelta = 0; // last requested vertical scroll delta
    public int maxScrollOffset = -1; // maximum scroll offset

    /**
     * Heights are cached per view type, so every item of a type is assumed to have the height
     * measured for the first item of that type. Example: three items of one type measured at 100
     * get tops 0, 100 and 200 past the starting top.
     */
    public final void computeItemRects() {
        // get basic data and clear previous data
        itemRects.clear();
        itemAttached.clear();
        int itemCount = j();
        int top = q();
        // calculate bounding rect for each item
        for (int i = 0; i < itemCount; i++) {
            Rect rect = new Rect();

            // create new (general) view type or reuse from typeHeights
            int type = adapter.getItemViewType(i);
            int typeHeight;
            if (typeHeights.containsKey(type)) {
                typeHeight = typeHeights.get(type);
            } else {
                // Only reached for a type not yet in typeHeights. It uses the recycler field,
                // which e() stores before calling this method.
                View v = recycler.d(i);
                b(v);
                a(v, 0, 0);
                // measure the item height
                typeHeight = g(v);
                typeHeights.put(type, typeHeight);
            }

            // apply item height to current bounding rect
            rect.left = o();
            rect.top = top;
            rect.right = r() - p();
            rect.bottom = rect.top + typeHeight;
            // apply current bounding rect
            itemRects.put(i, rect);
            // item view is not attached yet
            itemAttached.put(i, false);
            // calculate the top coordinate of next item
            top += typeHeight;
        }
        // calculate max scroll offset
        if (itemCount == 0) {
            maxScrollOffset = 0;
        } else {
            computeMaxScrollOffset();
        }
    }

    /**
     * Needs at least one rect, which is why computeItemRects calls it only for a nonzero
     * itemCount. Example: five items of height 100 with h() at 250 give 500 - 250 = 250. Walking
     * back, the third-from-last item pushes the sum to 300, so 250 - 200 = 50 is added, for 300.
     */
    public final void computeMaxScrollOffset() {
        maxScrollOffset = itemRects.get(itemRects.size() - 1).bottom - h();
        if (maxScrollOffset < 0) {
            maxScrollOffset = 0;
            return;
        }
        int currentHeight = 0;
        for (int i = j() - 1; i >= 0; i--) {
            Rect rect = itemRects.get(i);
            currentHeight += (rect.bottom - rect.top);
            if (currentHeight > h()) {
                int offset = h() - (currentHeight - (rect.bottom - rect.top));
                maxScrollOffset += offset;
                break;
            }
        }
    }

    public View getTopChild() {
        if (e() > 0) {
            return d(0);
        }
        return null;
    }

    /**
     * Example with items of height 100 and scrollOffset 250: item 2 is the first to overlap. The
     * result is 300 - 250 = 50 after a positive lastDelta and 200 - 250 = -50 otherwise.
     */
    public int findDistanceToSnap() {
        if (!needsScrollReset) {
            return 0;
        }
        needsScrollReset = false;
        int itemCount = j();
        int distance = 0;
        Rect viewportRect = new Rect(0, scrollOffset, r(), scrollOffset + h());
        for (int i = 0; i < itemCount; i++) {
            Rect itemRect = itemRects.get(i);
            // intersect shrinks viewportRect to the overlap, so afterwards its top is the larger
            // of scrollOffset and the item's top.
            if (viewportRect.intersect(itemRect)) {
                if (lastDelta > 0 && i < --itemCount) {
                    distance = itemRects.get(i + 1).top - viewportRect.top;
                } else {
                    distance = itemRect.top - viewportRect.top;
                }
                break;
            }
        }
        return distance;
    }

    /**
     * maxPos takes the position of the last child and minPos the smallest one seen, so children
     * are expected in ascending position order. The two later loops add missing items above and
     * below, each stopping at the first item that is outside the viewport or already attached.
     */
    public final void updateVisibleItems() {
        // calculate the visible viewport and gather visible item views
        int childCount = e();
        int itemCount = j();
        int minPos = -1;
        int maxPos = -1;
        Rect viewportRect = new Rect(0, scrollOffset, r(), scrollOffset + h());
        for (int i = childCount - 1; i >= 0; i--) {
            View child = d(i);
            if (child != null) {
                int pos = l(child);
                Rect itemRect = itemRects.get(pos);
                if (!Rect.intersects(viewportRect, itemRect)) {
                    a(child, recycler);
                    itemAttached.put(pos, false);
                } else {
                    if (maxPos < 0) maxPos = pos;
                    if (minPos < 0) minPos = pos;
                    else minPos = Math.min(minPos, pos);
                    applyItemTransform(child, itemRects.get(pos));
                }
            }
        }
        // Both bounds stay -1 when no child is visible. The upward loop is then skipped and the
        // downward one starts from item 0.
        if (minPos > 0) {
            for (int i = minPos - 1; i >= 0; i--) {
                Rect itemRect = itemRects.get(i);
                if (!Rect.intersects(viewportRect, itemRect) || itemAttached.get(i)) break;
                layoutItem(i, true);
            }
        }
        for (int i = maxPos + 1; i < itemCount; i++) {
            Rect itemRect = itemRects.get(i);
            if (!Rect.intersects(viewportRect, itemRect) || itemAttached.get(i)) break;
            layoutItem(i, false);
        }
    }

    @Override
    public void a(RecyclerView.a oldAdapter, RecyclerView.a newAdapter) {
        super.a(oldAdapter, newAdapter);
        this.adapter = newAdapter;
    }

    @Override
    public int b(int dy, RecyclerView.p recycler, RecyclerView.t state) {
        int itemCount = j();

        if (itemCount == 0 || dy == 0) return 0;

        int consume;
        // Keeps scrollOffset within 0..maxScrollOffset. Example: scrollOffset 280, maxScrollOffset
        // 300 and dy 50 give consume 20.
        if (dy + scrollOffset < 0) consume = -scrollOffset;
        else if (dy + scrollOffset > maxScrollOffset)
            consume = maxScrollOffset - scrollOffset;
        else consume = dy;

        scrollOffset += consume;
        // Stores the requested dy even when it was clamped, because its sign picks the snap
        // target.
        lastDelta = dy;

        if (!state.d() && e() > 0) updateVisibleItems(); // update visible items if necessary
        return consume;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public boolean v() {
        return true;
    }

    @Override
    public RecyclerView.j c() {
        return new RecyclerView.j(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void layoutVisibleItems(RecyclerView.p recycler) {
        int itemCount = j();
        Rect viewportRect = new Rect(0, scrollOffset, r(), scrollOffset + h());
        for (int i = 0; i < itemCount; i++) {
            Rect itemRect = itemRects.get(i);
            if (Rect.intersects(viewportRect, itemRect)) {
                View view = recycler.d(i); // get view and measure
                b(view);
                a(view, 0, 0);
                applyItemTransform(view, itemRects.get(i));
                itemAttached.put(i, true);

                // A top-centre pivot keeps the top edge and the horizontal centre fixed when
                // applyItemTransform shrinks the view.
                view.setPivotY(0);
                view.setPivotX(view.getMeasuredWidth() / 2);

                // stop once the item starts below the visible viewport
                if (itemRect.top - scrollOffset > h()) break;
            }
        }
    }

    @Override
    public void e(RecyclerView.p recycler, RecyclerView.t state) {
        // Kept in a field for computeItemRects, updateVisibleItems and layoutItem, which read it
        // instead of taking a parameter.
        this.recycler = recycler;
        if (state.d()) return;
        // compute the bounding rects of all items
        computeItemRects();
        // detach and scrap all attached views, otherwise the data displayed on screen will not be refreshed
        a(recycler);
        // lay out only the items inside the visible viewport
        layoutVisibleItems(recycler);
    }

    @Override
    public void g(int state) {
        // 1: the user started dragging
        if (state == 1) {
            needsScrollReset = true;
        }
        super.g(state);
    }

    public final void layoutItem(int pos, boolean firstPos) {
        View scrap = recycler.d(pos);
        a(scrap, 0, 0);
        scrap.setPivotY(0);
        scrap.setPivotX(scrap.getMeasuredWidth() / 2);
        // firstPos is true only for items above the topmost visible one, and then 0 is passed
        // along with the view.
        if (firstPos) b(scrap, 0);
        else b(scrap);
        applyItemTransform(scrap, itemRects.get(pos));
        itemAttached.put(pos, true);
    }

    @Override
    public void b(RecyclerView view) {
        super.b(view);
        YK helper = new YK();
        helper.a(view);
    }

    /**
     * Coordinates are relative to the viewport: an item with rect.top 300 and scrollOffset 250 is
     * placed at top 50.
     */
    public final void applyItemTransform(View v, Rect rect) {
        int l = rect.left;
        int r = rect.right;
        int t;
        int b;

        int itemHeight = rect.bottom - rect.top;
        int distanceToTop = (scrollOffset) - (rect.top);

        // an item partly scrolled past the top shrinks and fades out
        if (distanceToTop < itemHeight && distanceToTop > 0) {
            float expectTop = 0;
            float expectBottom = itemHeight;
            float percentage = ((float) distanceToTop) / (expectBottom);
            float scale = percentage * percentage / (float) 3;
            v.setScaleX(1.0f - scale);
            v.setScaleY(1.0f - scale);
            float alpha = 1 - percentage * percentage;
            v.setAlpha(alpha);
            t = (int) expectTop;
            b = (int) expectBottom;
        } else {
            // reset
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
            v.setAlpha(1.0f);
            t = rect.top - scrollOffset;
            b = rect.bottom - scrollOffset;
        }
        a(v, l, t, r, b);
    }
}
